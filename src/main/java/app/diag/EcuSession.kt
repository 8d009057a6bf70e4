package app.diag

import app.dashboard.CarState
import app.dashboard.Dtc
import app.dashboard.DtcResult
import app.dashboard.LinkInfo
import app.dashboard.LinkState
import app.dashboard.Plugin
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * A live ECU session.
 *
 *  - Fault codes are decoded from Mode 03/07 responses.
 *  - Live data polls the standard Mode 01 PIDs (only the ones the car
 *    reports supporting, when that is known).
 *  - "Clear codes" sends Mode 04 and reports whether the ECU confirmed.
 *
 * All traffic goes through the [Driver], guarded by a mutex so live polling
 * and a manual fault read/clear never interleave on the wire.
 */
class EcuSession(private val link: Driver) : Plugin {

    override fun getName(): String = link.name

    @Volatile private var connected = false
    private val mutex = Mutex()
    private var job: Job? = null

    override fun attach(

        scope: CoroutineScope,

        sink: (CarState) -> Unit,

        status: (LinkInfo) -> Unit

    ) {

        job = scope.launch(Dispatchers.IO) {

            while (isActive) {
                try {
                    status(LinkInfo(LinkState.CONNECTING, name, "Connecting…", 0f))
                    // Connecting under the mutex keeps a fault read or clear off the wire until
                    // setup is done.
                    mutex.withLock { link.connect() }
                    connected = true
                    status(LinkInfo(LinkState.CONNECTED, name, link.describe(), 0f))
                    pollLoop(this, sink, status)
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so the loop ends instead of treating it as a link
                    // error and reconnecting.
                    throw e
                } catch (e: Exception) {
                    connected = false

                    // Close errors are ignored so the original failure is what gets reported.
                    runCatching { link.close() }
                    status(LinkInfo(LinkState.ERROR, name, e.message ?: e.javaClass.simpleName, 0f))
                    // Waiting 4 s before reconnecting keeps a dead link from being retried in a
                    // tight loop.
                    delay(4000)
                }
            }
        }
    }
    override fun close() {
        job?.cancel()
        connected = false
        runCatching { link.close() }
    }

    // ---- Faults ----

    override suspend fun fetchData(): DtcResult =
        withContext(Dispatchers.IO) {
            if (!connected) return@withContext DtcResult(emptyList<Dtc>(), "Not connected")
            // Each request takes the lock on its own, so a live poll may run between the stored
            // and pending reads.
            val stored =
                mutex.withLock { link.request(byteArrayOf(0x03), 3000) }
            val pending =
                mutex.withLock { link.request(byteArrayOf(0x07), 3000) }

            val codes = decodeFaultFrames(stored, 0x43)
                .map { Dtc(it, false) } +
                    decodeFaultFrames(pending, 0x47).map { Dtc(it, true) }

            DtcResult(
                codes.distinct(),
                if (codes.isEmpty()) "No fault codes stored in the engine module" else null
            )
        }
    override suspend fun sendData(): DtcResult =
        withContext(Dispatchers.IO) {
            if (!connected) return@withContext DtcResult(emptyList<Dtc>(), "Not connected")
            val frames = mutex.withLock { link.request(byteArrayOf(0x04), 5000) }
            // A positive response to Mode 04 starts with 0x44.
            val confirmed = frames.any { f -> f.isNotEmpty() && f.toUnsignedInt(0) == 0x44 }
            DtcResult(
                emptyList<Dtc>(),
                if (confirmed) "Codes cleared" else
                    "The ECU did not confirm the clear (engine must be OFF, ignition ON)"
            )
        }
    /** Pull DTC codes out of a Mode 03/07 answer. */
    private fun decodeFaultFrames(frames: List<ByteArray>, expectService: Int): List<String> {
        val out = ArrayList<String>()
        for (f in frames) {
            if (f.isEmpty() || f.toUnsignedInt(0) != expectService) continue
            // Skip the response SID and any leading count byte, then read 2-byte DTC pairs.
            var i = if ((f.size - 1) % 2 == 1) 2 else 1
            while (i + 1 < f.size) {
                val hi = f.toUnsignedInt(i); val lo = f.toUnsignedInt(i + 1)
                // A 00 00 pair is padding, not a code.
                if (hi != 0 || lo != 0) out.add(formatCode(hi, lo))
                i += 2
            }
        }
        return out.toList()
    }

    // ---- Live data ----

    /** Query one Mode 01 PID and fold its value into [state]; null if the ECU didn't answer it. */
    private suspend fun readSensor(pid: Int, state: CarState): CarState? {
        val frames =
            mutex.withLock { link.request(byteArrayOf(0x01, pid.toByte())) }

        // Only a positive Mode 01 reply (0x41) that echoes this PID counts.
        val f = frames.firstOrNull {
            it.size >= 3 &&
                    it.toUnsignedInt(0) == 0x41 &&
                    it.toUnsignedInt(1) == pid
        } ?: return null

        val a = f.toUnsignedInt(2).toFloat()
        // One-byte PIDs leave b at 0, so the two-byte formulas still work.
        val b = if (f.size > 3) f.toUnsignedInt(3).toFloat() else 0f

        return when (pid) {
            0x05 -> state.copy(coolantC = a - 40f)
            // For example, a=0x1A and b=0xF8 give (6656+248)/4 = 1726 rpm.
            0x0C -> state.copy(rpm = ((256f * a) + b) / 4f)
            0x0D -> state.copy(speedKmh = a)
            0x04 -> state.copy(loadPct = a * 100f / 255f)
            0x0E -> state.copy(timingDeg = a / 2f - 64f)
            0x0F -> state.copy(intakeC = a - 40f)
            0x10 -> state.copy(mafGs = ((256f * a) + b) / 100f)
            0x11 -> state.copy(throttlePct = a * 100f / 255f)
            // A value of 128 means 0 % trim; 0 gives -100 % and 255 gives about +99 %.
            0x07 -> state.copy(ltftPct = (a - 128f) * 100f / 128f)
            0x06 -> state.copy(stftPct = (a - 128f) * 100f / 128f)
            0x46 -> state.copy(ambientC = a - 40f)
            0x42 -> state.copy(batteryV = ((256f * a) + b) / 1000f)
            0x5C -> state.copy(oilC = a - 40f)
            0x2F -> state.copy(fuelLevelPct = a * 100f / 255f)
            0x5E -> state.copy(fuelRateLph = ((256f * a) + b) / 20f)
            else -> state
        }
    }

    /** Null set == we couldn't learn support, so poll everything rather than nothing. */
    private fun isPidEnabled(enabled: Set<Int>?, pid: Int): Boolean = enabled?.contains(pid) ?: true

    /** Walk Mode 01 PID 00/20/40 support bitmaps. Returns null if unknown. */
    private suspend fun fetchSupportedPids(): Set<Int>? {
        val out = LinkedHashSet<Int>()
        var base = 0
        while (true) {
            val frames =
                mutex.withLock { link.request(byteArrayOf(0x01, base.toByte())) }
            val f = frames.firstOrNull {
                it.size >= 6 &&
                        it.toUnsignedInt(0) == 0x41 &&
                        it.toUnsignedInt(1) == base
            } ?: break
            val bits =
                (f.toUnsignedInt(2) shl 24) or
                        (f.toUnsignedInt(3) shl 16) or
                        (f.toUnsignedInt(4) shl 8) or
                        f.toUnsignedInt(5)
            for (i in 0 until 32) {
                // Bit 31 of each bitmap is PID base+1. For example, the high bit of the PID 00
                // answer marks PID 0x01.
                if (bits and (1 shl (31 - i)) != 0) out.add(base + i + 1)
            }
            // The last bit (base+32) says whether the next bitmap PID is answered, so stop when it
            // is clear.
            if ((base + 32) !in out) break
            base += 32
            // At most the 00, 20 and 40 bitmaps are read.
            if (base > 0x40) break
        }
        // No bitmap answered means support is unknown, so every PID gets polled.
        return out.ifEmpty { null }
    }

    private suspend fun pollLoop(
        scope: CoroutineScope,
        sink: (CarState) -> Unit,
        status: (LinkInfo) -> Unit
    ) {
        val supported = fetchSupportedPids()
        val fast =
            listOf(0x0C, 0x0D, 0x11).filter { isPidEnabled(supported, it) }
        val slow =
            listOf(0x05, 0x10, 0x04, 0x0F, 0x06, 0x07, 0x0E, 0x42, 0x2F, 0x5C, 0x46).filter {
                isPidEnabled(supported, it)
            }.toMutableList()
        // Fuel rate rides along only if the car reports it.
        if (supported?.contains(0x5E) == true) slow.add(0x5E)

        var state = CarState()
        var lastRx = System.currentTimeMillis()
        var count = 0
        var round = 0
        var failures = 0

        while (scope.isActive) {
            var got = false
            // Fast PIDs are read every cycle. Slow ones are read one per cycle in turn, so with 11
            // slow PIDs each one refreshes every 11th cycle.
            for (pid in fast) readSensor(pid, state)?.let { state = it; got = true }
            if (slow.isNotEmpty()) {
                val pid =
                    slow[round % slow.size].also { round++ }

                readSensor(pid, state)?.let { state = it; got = true }
            }

            // A run of cycles with no answer at all means the ECU went away;
            // throwing lets the caller reconnect.
            failures = if (got) 0 else failures + 1
            // This throws after 9 cycles in a row with no answer at all.
            if (failures > MAX_FAILURES) throw IOException("ECU stopped answering")

            state = state.copy(updatedAt = System.currentTimeMillis())
            sink(state)
            count++

            val now = System.currentTimeMillis()
            if (now - lastRx > 2000) {
                // The rate is updates per second. For example, 10 updates over 2500 ms gives 4.
                status(LinkInfo(LinkState.CONNECTED, name, link.describe(), count * 1000f / (now - lastRx)))
                lastRx = now; count = 0
            }
        }
    }

    companion object {
        private const val MAX_FAILURES = 8

        /** Decode a raw DTC byte pair into the P/C/B/U code written on paper. */
        fun formatCode(b1: Int, b2: Int): String {
            // The top two bits of b1 pick the letter. For example, b1=0x01 and b2=0x33 give 'P',
            // 0, 1, 3, 3, which is "P0133".
            val type = "PCBU"[(b1 shr 6) and 0x3]
            val d2 = (b1 shr 4) and 0x3
            val d3 = b1 and 0xF
            val d4 = (b2 shr 4) and 0xF
            val d5 = b2 and 0xF
            return "%c%d%X%X%X".format(type, d2, d3, d4, d5)
        }
    }
}

/** CarState is Java: an empty one, and a copy with the named readings replaced. */
private fun CarState() = CarState(null, null, false, null, null, null, null, null, null, null, null, null, null, null,
    null, null, null, null, false, null, null, null, 0L)

private fun CarState.copy(
    rpm: Float? = this.rpm, speedKmh: Float? = this.speedKmh, coolantC: Float? = this.coolantC, intakeC: Float? = this.intakeC,
    oilC: Float? = this.oilC, throttlePct: Float? = this.throttlePct, loadPct: Float? = this.loadPct, mafGs: Float? = this.mafGs,
    fuelRateLph: Float? = this.fuelRateLph, stftPct: Float? = this.stftPct, ltftPct: Float? = this.ltftPct,
    timingDeg: Float? = this.timingDeg, batteryV: Float? = this.batteryV, fuelLevelPct: Float? = this.fuelLevelPct,
    ambientC: Float? = this.ambientC, updatedAt: Long = this.updatedAt,
) = copy(rpm, speedKmh, speedFromGps, coolantC, intakeC, oilC, atfC, throttlePct, loadPct, mafGs, fuelRateLph, stftPct,
    ltftPct, timingDeg, batteryV, fuelLevelPct, ambientC, gear, gearExact, selector, tcSlipPct, tcLocked, updatedAt)
