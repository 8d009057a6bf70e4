// The theme's colour slots under the names the screens give them. Each name reads its MetricReader slot of the
// current theme on every call (no second palette), so a theme change shows at the next read. The names the Java
// calls on INSTANCE keep their own JVM name and hand over the packed long.
package com.calrato.e46dash.ui

import androidx.compose.ui.graphics.Color
import app.dashboard.AlertLevel

private val theme get() = MetricReader.INSTANCE

private fun slot(packed: Long) = Color(packed.toULong())

object DashColors {
    @get:JvmName("accent") val accent get() = slot(theme.readMetric1())
    val Accent get() = accent
    val Route get() = accent
    @get:JvmName("textSecondary") val textSecondary get() = slot(theme.readMetric2())
    val secondaryText get() = textSecondary
    val InkDim get() = textSecondary
    val Screen get() = slot(theme.readMetric3())
    val card get() = slot(theme.readMetric4())
    @get:JvmName("surface") val surface get() = slot(theme.readMetric5())
    val Panel get() = slot(theme.readMetric6())
    @get:JvmName("positive") val positive get() = slot(theme.readMetric9())
    val green get() = positive
    val Ready get() = positive
    @get:JvmName("coldColor") val coldColor get() = slot(theme.readMetric10())
    val line get() = slot(theme.readMetric11())
    val outline get() = line
    @get:JvmName("track") val track get() = line
    val Road get() = slot(theme.readMetric13())
    @get:JvmName("textMuted") val textMuted get() = slot(theme.readMetric14())
    val muted get() = textMuted
    val grey get() = textMuted
    val textDim get() = textMuted
    val highlight get() = slot(theme.readMetric16())
    @get:JvmName("danger") val danger get() = slot(theme.readMetric17())
    val red get() = danger
    @get:JvmName("warning") val warning get() = slot(theme.readMetric19())
    val Warning get() = warning
    val amber get() = warning
    @get:JvmName("textPrimary") val textPrimary get() = slot(theme.readMetric20())
    val text get() = textPrimary
    val Ink get() = textPrimary
    val foreground get() = textPrimary
    /** The car marker, in the car's own colour. */
    val Pin get() = slot(theme.readMetric23())

    /** The two ends of the theme's background gradient. */
    @get:JvmName("backgroundTop")
    val backgroundTop get() = ThemeSettings.INSTANCE.resolvedTheme.backgroundColors.first().u()
    @get:JvmName("backgroundBottom")
    val backgroundBottom get() = ThemeSettings.INSTANCE.resolvedTheme.backgroundColors.last().u()
}

/** The settings screens' names; some are asked for as calls. */
object DefaultColors {
    val accent get() = DashColors.accent
    val accentAmber get() = DashColors.accent
    fun primary() = DashColors.accent
    val textSecondaryColor get() = DashColors.textSecondary
    fun tertiary() = DashColors.textSecondary
    val rowBackground get() = DashColors.card
    fun surface() = DashColors.surface
    fun panel() = DashColors.Panel
    val surfaceTwoColor get() = DashColors.Panel
    val good get() = DashColors.positive
    val ok get() = DashColors.positive
    val success get() = DashColors.positive
    val outline get() = DashColors.line
    val muted get() = DashColors.textMuted
    val highlightColor get() = DashColors.highlight
    val bad get() = DashColors.danger
    val error get() = DashColors.danger
    val problem get() = DashColors.danger
    val warning get() = DashColors.warning
    fun warning() = DashColors.warning
    val text get() = DashColors.textPrimary
    val body get() = DashColors.textPrimary
    fun onSurface() = DashColors.textPrimary
    /** The Cancel buttons' colour, packed for the Java. */
    fun cancelColor(): Long = theme.readMetric14()
}

object CanHudTheme {
    val AX_GREEN get() = DashColors.positive
    val OUTLINE get() = DashColors.line
    val TEXT_DIM get() = DashColors.textMuted
    val AX_RED get() = DashColors.danger
    val AX_AMBER get() = DashColors.warning
    val TEXT_PRIMARY get() = DashColors.textPrimary
}

object Palette {
    val accent get() = DashColors.accent
    val dim get() = DashColors.textMuted

    /** A reading's tone as its slot's packed colour. */
    @JvmStatic
    fun toColor(tone: AlertLevel): Long = when (tone) {
        AlertLevel.NORMAL -> theme.readMetric20()
        AlertLevel.ACCENT -> theme.readMetric1()
        AlertLevel.COLD -> theme.readMetric10()
        AlertLevel.CAUTION -> theme.readMetric19()
        AlertLevel.WARNING -> theme.readMetric17()
    }
}
