// ChartsKt's LineChart as the Kotlin screens call it: with its parameter names and defaults.
@file:JvmName("ChartsBridgeKt")

package com.calrato.e46dash.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.d_2
import androidx.compose.ui.graphics.Color
import j0.l_2

@Composable
fun LineChart(values: FloatArray, color: Color, title: String, unit: String, modifier: Modifier = Modifier, decimals: Int = 0) =
    ChartsKt.LineChart(values, color.value.toLong(), title, unit, d_2.of(modifier), decimals, l_2.of(currentComposer), 0, 0)
