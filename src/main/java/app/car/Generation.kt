package app.car

/** One generation of a series (the E46 of the 3 Series), with its bodies, engines, typical values and size. */
data class Generation(
    val id: String,
    val series: String,
    val name: String,
    val startYear: Int,
    val endYear: Int?,
    val drive: String,
    val ds2: Boolean,
    val bodies: List<CarBody>,
    val engines: List<Engine>,
    val typical: Specs,
    val dimensions: Dimensions,
    val source: String,
)

/** The values a generation typically has: tank size, tyre size and mass with the driver. */
data class Specs(val tankL: Float, val tyre: String, val massKg: Float)

/** Outer size in metres. */
data class Dimensions(val length: Float, val width: Float, val height: Float, val wheelbase: Float)
