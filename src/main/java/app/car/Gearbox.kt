package app.car

/** A gearbox of the catalogue, under the key its engines name it by; ratios first gear first. */
data class Gearbox(
    val key: String,
    val name: String,
    val isAutomatic: Boolean,
    val ratios: List<Float>,
    val typical: Boolean,
    val source: String?,
)
