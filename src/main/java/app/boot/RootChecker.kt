/*
 * Checks whether a root shell works, asks the package manager through that shell to recompile this
 * app with the speed-profile filter, and reads a profile status with a three-second limit. Both
 * shell calls go through execShell. It returns an exit code with the merged output, or -1 with a
 * message on timeout or error.
 */
package app.boot

import android.content.Context
import android.os.SystemClock
import androidx.profileinstaller.h_2
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import app.zalrotia.ShellCommands

object RootChecker {

    /**
     * This value means something only once lastChecked is non-zero, and a failed check stores
     * false the same way a real no does.
     */
    @Volatile private var cachedResult: Boolean = false
    @Volatile private var lastChecked: Long = 0L

    // Whether "su -c id" succeeds; the answer is reused for a minute.
    suspend fun compileProfile(): Boolean = withContext(Dispatchers.IO) {
        val now = SystemClock.elapsedRealtime()
        // Zero means no check has run yet. If a check ran at 10,000 ms, a call at 70,000 reuses
        // the answer and a call at 70,001 runs the command again.
        if (lastChecked == 0L || (now - lastChecked) > 60_000) {
            cachedResult = execShell("id").first == 0
            lastChecked = now
        }
        cachedResult
    }

    suspend fun forceProfileCompile(context: Context): Result<Unit> {
        android.os.Process.sendSignal(android.os.Process.myPid(), android.os.Process.SIGNAL_USR1)
        delay(1500)
        val pkg = context.packageName
        val result = withContext(Dispatchers.IO) {
            execShell("cmd package compile -m speed-profile -f $pkg")
        }
        // Success needs both a zero exit code and output that does not contain the word Failure in
        // any letter case.
        return if (result.first == 0 && !result.second.contains("Failure", ignoreCase = true)) {
            Result.success(Unit)
        } else {
            val reason = result.second.ifBlank { "no answer from the head unit" }
            Result.failure(IllegalStateException(reason))
        }
    }

    enum class ProfileStatus { COMPILED, NOT_YET, UNKNOWN }

    suspend fun queryProfileStatus(): ProfileStatus = withContext(Dispatchers.IO) {
        // A timeout after three seconds or any thrown error ends up as UNKNOWN.
        runCatching {
            h_2.a().get(3, TimeUnit.SECONDS)
        }.map { status ->
            if (status.a()) {
                ProfileStatus.COMPILED
            } else {
                ProfileStatus.NOT_YET
            }
        }.getOrDefault(ProfileStatus.UNKNOWN)
    }

    // Runs the command through su; returns the exit code and the trimmed output.
    private fun execShell(command: String): Pair<Int, String> {
        return runCatching {
            val process = ProcessBuilder(ShellCommands.INSTANCE.wrapAsRoot(command))
                .redirectErrorStream(true)
                .start()
            // stderr is merged, so one stream is read to the end on its own thread while the
            // 120 s limit runs.
            var out = ""
            val reader = Thread {
                out = runCatching { process.inputStream.bufferedReader().use { it.readText() } }.getOrDefault("")
            }
            reader.start()
            // On timeout the process is destroyed and the reader thread is not joined.
            val exited = process.waitFor(120, TimeUnit.SECONDS)
            if (!exited) {
                process.destroy()
                return -1 to "no answer from the head unit"
            }
            // Joining makes the reader's last write to out visible here before it is returned.
            reader.join()
            process.exitValue() to out.trim()
        }.getOrElse { e ->
            -1 to (e.message ?: "su is not available")
        }
    }
}
