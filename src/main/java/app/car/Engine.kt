package app.car

/** One engine of a generation; autoCode and manualCode are keys into the catalogue's gearboxes. */
data class Engine(
    val id: String,
    val name: String,
    val years: String,
    val code: String?,
    val fuelType: FuelType,
    val powerKw: Float?,
    val peakTorqueNm: Float?,
    val redlineRpm: Int?,
    val autoCode: String?,
    val manualCode: String?,
)
