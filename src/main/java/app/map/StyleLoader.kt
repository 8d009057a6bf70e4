package app.map

import android.content.Context

/** A theme's style JSON from the assets, its vector source pointed at the pack's tile file. */
object StyleLoader {
    fun load(context: Context, theme: MapStyle, pack: MapPack): String {
        val tiles = pack.directory.listFiles()?.firstOrNull { it.extension == "mbtiles" || it.extension == "pmtiles" }
            ?: error("no .mbtiles or .pmtiles file in ${pack.directory}")
        val url = if (tiles.extension == "mbtiles") "mbtiles://${tiles.absolutePath}" else "pmtiles://file://${tiles.absolutePath}"
        return context.assets.open(theme.styleAsset).bufferedReader().use { it.readText() }.replace("{tiles}", url)
    }
}
