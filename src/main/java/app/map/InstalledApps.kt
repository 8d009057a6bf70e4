package app.map

import android.content.Context
import android.content.Intent
import app.zalrotia.ConflictScanner
import app.zalrotia.KnownLinkApps

/** The known phone-link apps (KnownLinkApps) that are installed on this unit. */
class InstalledApps {
    class AppEntry(val packageName: String, val label: String, val detail: String)

    companion object {
        fun list(context: Context): List<AppEntry> {
            val facts = ConflictScanner.INSTANCE.scan(context)
            return KnownLinkApps.INSTANCE.findMatches(facts.installed, emptySet()).map {
                AppEntry(it.app.packageName, it.app.label, it.describe(facts.enabled[it.app.packageName] == true))
            }
        }

        /** Starts the app's own launcher screen, when it has one. */
        fun open(context: Context, app: AppEntry) {
            context.packageManager.getLaunchIntentForPackage(app.packageName)
                ?.let { context.startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
        }
    }
}
