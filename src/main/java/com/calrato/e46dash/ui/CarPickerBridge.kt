// CarPickerKt's composables as the Kotlin code calls them (its composer is the j0.Composer that l_2.of makes).
@file:JvmName("CarPickerBridgeKt")

package com.calrato.e46dash.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.car.CarBody
import app.car.CarCatalog
import app.car.CarProfile
import app.car.Engine
import app.car.Generation
import j0.l_2

@Composable
fun CarSummary(car: CarProfile?, onChange: () -> Unit) =
    CarPickerKt.CarSummary(car, m5.Function0<Unit> { onChange() }, l_2.of(currentComposer) as j0.Composer, 0)

@Composable
fun CarPicker(catalog: CarCatalog, onDone: (Generation, CarBody, Engine, String) -> Unit, onCancel: () -> Unit) =
    CarPickerKt.CarPicker(catalog, onDone, m5.Function0<Unit> { onCancel() }, l_2.of(currentComposer) as j0.Composer, 0)
