package app.licence

import android.os.SystemClock

/** The Android clocks: wall time, and elapsed time since boot, which no clock change moves. */
object SystemClock2 : TimeSource {
    override fun getElapsedMs(): Long = SystemClock.elapsedRealtime()

    override fun getNowMs(): Long = System.currentTimeMillis()
}
