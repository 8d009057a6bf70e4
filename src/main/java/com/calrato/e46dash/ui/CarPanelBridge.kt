// CarPanel's Java composable as the Kotlin root calls it: with its parameter names and defaults.
@file:JvmName("CarPanelBridgeKt")

package com.calrato.e46dash.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import j0.l_2

@Composable
fun CarPanel(modifier: Modifier = Modifier, showPhone: Boolean = false, onSelect: (Boolean) -> Unit = {}) =
    CarPanel.CarPanel(
        modifier, showPhone, m5.Function1<Any?, Any?> { onSelect(it as Boolean) }, l_2.of(currentComposer) as j0.Composer, 0, 0,
    )
