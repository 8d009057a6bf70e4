// GaugeUiKt's gauge picker as the Kotlin screens call it: with its parameter names and defaults.
@file:JvmName("GaugeUiBridgeKt")

package com.calrato.e46dash.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.d_2
import app.dashboard.Metric
import j0.l_2

@Composable
fun GaugePicker(title: String, current: Metric, modifier: Modifier = Modifier, onClose: () -> Unit, onPick: (Metric) -> Unit) =
    GaugeUiKt.GaugePicker(
        title, current, d_2.of(modifier), m5.a_2<Unit> { onClose() }, m5.l_2<Metric, Unit> { onPick(it) },
        l_2.of(currentComposer), 0, 0,
    )
