package com.calrato.e46dash.phone

import android.content.Context
import app.dashboard.VehicleSettings
import com.calrato.e46dash.ui.ScreenSizing

/** The screen the MAPS page lays out on beside the phone's map. */
object DisplayGeometry {
    /**
     * The height in pixels that the phone's map has above the section bar, the density, and the side panel's width in
     * dp (PanelFoldKt's geo.d() and geo.b()): foldedDp the whole panel, expandedDp its handle, all that shows while
     * the map is expanded.
     */
    data class Geo(val heightPx: Int, val density: Float, val foldedDp: Float, val expandedDp: Float)

    /**
     * [context]'s screen less the section bar (its 52 dp segments with 6 dp above and below); the panel as wide as
     * ScreenSizing's card for that screen, its handle one touch target.
     */
    fun of(context: Context): Geo {
        val m = context.resources.displayMetrics
        val widthDp = m.widthPixels / m.density
        val sizing = ScreenSizing.INSTANCE
        return Geo(
            m.heightPixels - (64 * m.density).toInt(), m.density,
            sizing.cardWidthFor(sizing.classifyScreen(m.widthPixels, m.heightPixels, m.density), widthDp),
            sizing.touchTargetSize(sizing.scaleFactor(widthDp, m.heightPixels / m.density)),
        )
    }

    /** Stores the side panel's fold as the map panel setting, which then wins over the screen-size default. */
    fun applyPanel(context: Context, open: Boolean) = VehicleSettings(context).setMapPanelHidden(!open)
}
