package app.map

import androidx.compose.ui.graphics.Color
import d1.o1_2

/**
 * A map pack's colours as ARGB values, in MapStyle's order. The two overrides are optional: null keeps the theme's
 * own accent or secondary colour. The map getters hand the colours on as packed Compose colours for the resolved
 * theme.
 */
class StyleTokens(
    val background: Long,
    val water: Long,
    val park: Long,
    val land: Long,
    val building: Long,
    val road: Long,
    val majorRoad: Long,
    val minorRoad: Long,
    val route: Long,
    val accent: Long,
    val label: Long,
    val accentOverrideArgb: Long?,
    val secondaryOverrideArgb: Long?,
    val text: Long,
) {
    val mapBackground get() = packed(background)
    val mapWater get() = packed(water)
    val mapPark get() = packed(park)
    val mapLand get() = packed(land)
    val mapBuilding get() = packed(building)
    val mapRoad get() = packed(road)
    val mapMajorRoad get() = packed(majorRoad)
    val mapLabel get() = packed(label)
    val accentOverride get() = accentOverrideArgb?.let { o1_2.g(Color(it)) }
    val secondaryOverride get() = secondaryOverrideArgb?.let { o1_2.g(Color(it)) }

    private fun packed(argb: Long) = Color(argb).value.toLong()
}
