package com.calrato.e46dash.phone

/** The screen the MAPS page lays out on beside the phone's map. */
object DisplayGeometry {
    /**
     * The screen's height in pixels and its density, and the side panel's height in dp folded and unfolded (the
     * geo.d() and geo.b() of PanelFoldKt).
     */
    data class Geo(val heightPx: Int, val density: Float, val foldedDp: Float, val expandedDp: Float)
}
