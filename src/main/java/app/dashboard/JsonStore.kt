/*
 * Persists one JSON file through AtomicFile, so a save either replaces the whole file or leaves
 * the old one in place. Loads read and parse on the caller's thread, while saves, builder runs and
 * clears are queued on a single-threaded IO scope shared by every instance, so they run in call
 * order. Content that fails to parse is renamed aside and treated as empty.
 */
package app.dashboard

import android.util.AtomicFile
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.IOException

/** Shared, background-safe JSON persistence for one store file. */
class JsonStore(dir: File, name: String) {
    private val file = AtomicFile(File(dir, name))

    /**
     * Renaming the damaged file aside means the next load finds no file and returns an empty
     * result instead of failing again.
     */
    private fun quarantine(e: Exception) {
        Log.e("E46Store", "${file.baseFile.name} is damaged; starting fresh (kept as .bad)", e)
        file.baseFile.renameTo(File("${file.baseFile.path}.bad"))
    }

    private fun readText(): String? {
        return try { if (file.baseFile.exists()) String(file.readFully(), Charsets.UTF_8) else null }
        catch (e: IOException) { Log.e("E46Store", "can't read ${file.baseFile.name}", e); null }
    }

    private fun writeText(json: String) {
        val out = try { file.startWrite() } catch (e: IOException) {
            Log.e("E46Store", "can't save ${file.baseFile.name}", e); return
        }
        try {
            out.write(json.toByteArray(Charsets.UTF_8))
            file.finishWrite(out)
        } catch (e: IOException) {
            // failWrite discards the partial output, so the previous file contents stay as they
            // were.
            file.failWrite(out)
            Log.e("E46Store", "can't save ${file.baseFile.name}", e)
        }
    }

    fun clear() { scope.launch { file.delete() } }
    fun loadArray(): JSONArray = readText().let { text ->
        if (text == null) JSONArray() else try { JSONArray(text) } catch (e: JSONException) { quarantine(e); JSONArray() }
    }
    /**
     * Unlike loadArray, a missing or damaged file yields null rather than an empty value.
     */
    fun loadObject(): JSONObject? = readText()?.let { text ->
        try { JSONObject(text) } catch (e: JSONException) { quarantine(e); null }
    }
    fun save(json: String) { scope.launch { writeText(json) } }
    /** Build the JSON text on a background thread, then write it. */
    fun saveFromBuilder(build: () -> String) { scope.launch { writeText(build()) } }

    private companion object {
        // All disk work runs one task at a time, off the main thread, so
        // persistence neither blocks the UI nor races itself.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))
    }
}
