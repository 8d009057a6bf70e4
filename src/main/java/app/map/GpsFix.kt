package app.map

/** One position from the GPS: speed in m/s; bearing in degrees, or null when the fix has none. */
data class GpsFix(val latitude: Double, val longitude: Double, val speed: Float, val bearing: Double?)
