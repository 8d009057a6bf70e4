package map

import android.content.Context

/** The map engine's licence notices bundled in the APK, for the About panel. */
object MapLicences {
    fun summary(context: Context): String {
        val notices = context.assets.list("licenses/maplibre").orEmpty().sorted()
        return if (notices.isEmpty()) "No map licence notices are bundled in this build."
        else "Map licence notices in the APK (assets/licenses/maplibre): " + notices.joinToString(", ") + "."
    }
}
