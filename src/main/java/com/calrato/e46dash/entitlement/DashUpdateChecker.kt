package com.calrato.e46dash.entitlement

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import org.json.JSONObject

/**
 * Polls the published update manifest ({ versionCode, versionName, apkUrl }).
 *
 * Fire-and-forget on an app-lifetime IO scope. It only persists when the manifest reports a versionCode above the installed one;
 * the stored release is read back with DashUpdateChecker.pending(). Network failures are swallowed (treated as
 * "no update").
 */
object DashUpdateChecker {

    /**
     * SupervisorJob keeps one failed check from cancelling the scope, so later calls to check()
     * can still launch.
     */
    private val io = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    const val PREFS = "dash-update"
    const val KEY_CODE = "code"
    const val KEY_NAME = "name"
    const val KEY_URL = "url"

    /** A release advertised by the update manifest. */
    data class Update(val versionCode: Int, val versionName: String, val apkUrl: String)

    /** The public update manifest (or the one the e46dash.updateManifest setting names); the in-app updater polls this for new APKs. */
    private const val UPDATE_MANIFEST_URL = "https://updates.example/version.json"

    fun check(context: Context) {
        if (UPDATE_MANIFEST_URL.isEmpty()) return
        // Only the application context goes into the coroutine, so an Activity is not held for the
        // length of the request.
        val app = context.applicationContext
        io.launch {
            var conn: HttpURLConnection? = null
            try {
                conn = (URL(System.getProperty("e46dash.updateManifest") ?: UPDATE_MANIFEST_URL).openConnection() as HttpURLConnection).apply {
                    connectTimeout = 8000; readTimeout = 8000
                    setRequestProperty("Accept", "application/json")
                }
                // A non-2xx reply leaves the stored release untouched; the finally block still
                // disconnects.
                if (conn.responseCode !in 200..299) return@launch
                val body = conn.inputStream.bufferedReader().use { it.readText() }
                val json = JSONObject(body)
                // A missing or non-numeric versionCode reads as 0, fails the test below, and
                // stores nothing.
                val remoteCode = json.optInt("versionCode", 0)
                // This threshold must match the test in pending(). Any code above the installed one
                // overwrites the stored one, even a lower one.
                if (remoteCode > installedCode(app)) {
                    app.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                        .putInt(KEY_CODE, remoteCode)
                        .putString(KEY_NAME, json.optString("versionName", ""))
                        .putString(KEY_URL, json.optString("apkUrl", ""))
                        .apply()
                }
            } catch (e: Exception) {
                // Offline / bad JSON → no update this session.
            } finally {
                conn?.disconnect()
            }
        }
    }

    /**
     * Clearing removes all three keys, so pending() returns null until a later check stores a
     * release.
     */
    fun dismiss(context: Context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply()
    }

    private fun installedCode(context: Context): Long =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))

    fun pending(context: Context): Update? {
        val p = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val code = p.getInt(KEY_CODE, 0)
        if (code <= installedCode(context)) return null
        // The name and URL may be empty when the manifest left them out.
        val name = p.getString(KEY_NAME, "").orEmpty()
        return Update(code, name, p.getString(KEY_URL, "").orEmpty())
    }
}
