package app.car

/** An engine's fuel, read from the catalogue's "fuel" word in upper case. */
enum class FuelType { PETROL, DIESEL, HYBRID, ELECTRIC }
