package com.calrato.e46dash.ui

import androidx.compose.ui.graphics.Color

/** The theme's colours under the names the dash screens give them. */
object DashColors {
    private val theme get() = ThemeSettings.INSTANCE.resolvedTheme
    private fun color(packed: Long) = Color(packed.toULong())

    val accent get() = color(theme.accent)
    val textPrimary get() = color(theme.text)
    val Ink get() = textPrimary
    val textSecondary get() = color(theme.textSecondary)
    val InkDim get() = textSecondary
    val surface get() = color(theme.surface)
    val track get() = color(theme.line)
    val Ready get() = color(theme.good)
    val Warning get() = color(theme.caution)
    val Panel get() = color(theme.panel)
    val Screen get() = color(theme.background)
    val Road get() = color(theme.laneColor)
    val Route get() = color(theme.accent2)
    val Pin get() = color(theme.highlight)
}
