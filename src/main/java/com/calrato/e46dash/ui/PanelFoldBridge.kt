// PanelFoldKt's folding side panel as the Kotlin screens call it: its content a composable lambda in the panel's row.
@file:JvmName("PanelFoldBridgeKt")

package com.calrato.e46dash.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import com.calrato.e46dash.phone.DisplayGeometry
import j0.l_2

@Composable
fun FoldingPanel(geo: DisplayGeometry.Geo, expanded: Boolean, onToggle: () -> Unit, content: @Composable RowScope.() -> Unit) {
    // The compiled lambda, as App's overlays call theirs (a cast to a function type would check an arity it misreports).
    val composable = content as Any as ComposableLambda
    PanelFoldKt.FoldingPanel(
        geo, expanded, m5.a_2<Unit> { onToggle() },
        m5.q_2<Any?, Composer, Int, Unit> { scope, composer, changed -> composable.invoke(scope, composer, changed); Unit },
        l_2.of(currentComposer), 0,
    )
}
