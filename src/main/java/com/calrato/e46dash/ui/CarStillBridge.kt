// CarStillKt's still picture of the car as the Kotlin code calls it.
@file:JvmName("CarStillBridgeKt")

package com.calrato.e46dash.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.d_2
import androidx.compose.ui.graphics.Color
import j0.l_2

@Composable
fun CarStill(bodyColor: Color, modifier: Modifier = Modifier) =
    CarStillKt.CarStill(bodyColor.value.toLong(), d_2.of(modifier), l_2.of(currentComposer), 0, 0)
