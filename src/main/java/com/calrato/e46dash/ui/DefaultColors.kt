package com.calrato.e46dash.ui

import androidx.compose.ui.graphics.Color

/** The theme's colours under the names the settings screens give them. */
object DefaultColors {
    private val theme get() = ThemeSettings.INSTANCE.resolvedTheme
    val ok get() = Color(theme.good.toULong())
    val accent get() = Color(theme.accent.toULong())
    val problem get() = Color(theme.warning.toULong())
    val muted get() = Color(theme.muted.toULong())
    val text get() = Color(theme.text.toULong())

    /** As a packed colour, for the Java screens. */
    fun cancelColor(): Long = theme.muted
}
