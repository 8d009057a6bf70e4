package map

import android.app.ActivityManager
import android.content.Context
import app.map.MapPack
import app.map.MapPackStatus
import java.io.File

/** Whether the vector map can run here: MapLibre needs OpenGL ES 3.0, and map data in the app's maps folder. */
object MapAvailability {
    fun folder(context: Context) = File(context.getExternalFilesDir(null), "maps")

    fun status(context: Context): MapPackStatus {
        val gles = (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).deviceConfigurationInfo.reqGlEsVersion
        if (gles < 0x30000) return MapPackStatus.Unavailable(MapPackStatus.UnavailableReason.NO_GLES3)
        val dir = folder(context)
        val hasTiles = dir.listFiles()?.any { it.extension == "mbtiles" || it.extension == "pmtiles" } == true
        return if (hasTiles) MapPackStatus.Ready(MapPack(dir)) else MapPackStatus.Unavailable(MapPackStatus.UnavailableReason.NO_TILE_PACK)
    }
}
