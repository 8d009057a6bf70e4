/*
 * Provides a Plugin that produces simulated telemetry and serves stored trouble codes. attach
 * launches a loop that steps an engine simulation about every 50 ms, pushes each frame to the sink
 * and reports the frame rate through status. close cancels that loop. fetchData and sendData share
 * the stored code list, so after sendData clears it, later fetchData calls return no codes.
 */
package app.simulator

import app.dashboard.CarState
import app.dashboard.Dtc
import app.dashboard.DtcResult
import app.dashboard.LinkInfo
import app.dashboard.LinkState
import app.dashboard.Plugin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/** Fake data source: simulated telemetry and stored trouble codes. */
class SimulatedDevice : Plugin {
    override fun getName() = "Simulator"

    private val storedDtcs = mutableListOf(Dtc("P0171", false), Dtc("P0420", true))
    private var job: Job? = null

    override fun attach(scope: CoroutineScope, sink: (CarState) -> Unit, status: (LinkInfo) -> Unit) {
        job = scope.launch(Dispatchers.Default) {
            val spec = SimSpec.factory.fromLiveState()
            val sim = EngineSim(spec)
            val vehicle = "Simulated ${spec.label}"
            status(LinkInfo(LinkState.CONNECTED, getName(), vehicle, 0f))

            var last = System.nanoTime()
            var frames = 0
            var lastRate = System.currentTimeMillis()
            while (isActive) {
                delay(50)
                val now = System.nanoTime()
                // Elapsed time is capped at 0.2 s, so a 1 s stall advances the simulation by only
                // 0.2 s.
                val dt = ((now - last) / 1e9).toFloat().coerceAtMost(0.2f)
                last = now
                sim.step(dt)
                sink(sim.buildTelemetry())
                frames++
                val wall = System.currentTimeMillis()
                if (wall - lastRate > 2000) {
                    // For example, 40 frames over 2050 ms gives about 19.5 Hz. The counter and the
                    // window then restart.
                    val hz = frames * 1000f / (wall - lastRate)
                    status(LinkInfo(LinkState.CONNECTED, getName(), vehicle, hz))
                    frames = 0
                    lastRate = wall
                }
            }
        }
    }

    override suspend fun fetchData(): DtcResult {
        delay(700)
        // toList returns a copy, so a later clear does not empty a list that was already handed
        // out.
        return DtcResult(storedDtcs.toList(), "Simulated")
    }

    override suspend fun sendData(): DtcResult {
        delay(700)
        storedDtcs.clear()
        return DtcResult(emptyList<Dtc>(), "Codes cleared (simulated)")
    }

    override fun close() { job?.cancel() }
}
