package app.map

/** The map data on this unit: the folder that holds its .mbtiles or .pmtiles file. */
data class MapPack(val directory: java.io.File)
