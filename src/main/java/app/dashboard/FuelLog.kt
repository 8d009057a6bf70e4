/*
 * Keeps a newest-first list of fuel samples and a nullable fill-up guess, both exposed as
 * StateFlows, and stores the list as a JSON array in the app's files directory. init has to run
 * first. It sets the store and settings, rebuilds the rate tracker from the saved reference level,
 * and merges the saved list on an IO coroutine. addSample and record do nothing before that. Each
 * change to the list swaps it with compareAndSet and then rewrites the whole file, while record
 * also pushes the tracker's guesses into currentState.
 */
package app.dashboard

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

object FuelLog {

    private lateinit var store: JsonStore
    private lateinit var settings: VehicleSettings
    /**
     * This default tracker is used until init replaces it with one that has the saved reference
     * level and a tank-capacity source.
     */
    private var estimator = FuelRateTracker()

    private val entriesMutable = MutableStateFlow<List<FuelSample>>(emptyList())
    val entriesState: StateFlow<List<FuelSample>> = entriesMutable

    private val currentMutable = MutableStateFlow<FillUpGuess?>(null)
    val currentState: StateFlow<FillUpGuess?> = currentMutable

    private var lastSaveTime = 0L

    /**
     * Writes the whole current list, so it is called only after a swap has succeeded.
     */
    private fun saveEntries() {
        val arr = org.json.JSONArray()
        entriesMutable.value.forEach { arr.put(it.toJson()) }
        store.save(arr.toString())
    }

    @Synchronized
    fun addSample(litres: Float, eur: Float, timeMs: Long = System.currentTimeMillis(), auto: Boolean = false) {
        if (!::store.isInitialized) return
        if (litres <= 0f) return
        while (true) {
            val current = entriesMutable.value
            // The distance is read from TripStore when the sample is added, and the re-sort places
            // a back-dated timeMs in its correct slot.
            val updated = (listOf(
                FuelSample(timeMs, litres, eur, TripStore.getDistanceFlow().value, auto)
            ) + current).sortedByDescending { it.timeMs }
            if (entriesMutable.compareAndSet(current, updated)) {
                // A recorded sample clears any pending fill-up guess.
                currentMutable.value = null
                saveEntries()
                return
            }
        }
    }

    @Synchronized
    fun removeEntry(sample: FuelSample) {
        while (true) {
            val current = entriesMutable.value
            // The match is by identity, so an equal sample that is a different instance stays in
            // the list.
            val updated = current.filter { it !== sample }
            if (entriesMutable.compareAndSet(current, updated)) {
                saveEntries()
                return
            }
        }
    }

    fun clearCurrent() {
        currentMutable.value = null
    }

    fun init(ctx: Context, s: VehicleSettings) {
        settings = s
        store = JsonStore(ctx.filesDir, "fuel-log.json")
        // A negative saved reference means no reference at all.
        estimator = FuelRateTracker(s.fuelReferencePct.takeIf { it >= 0f }) { EngineReadings.INSTANCE.fuelTankL }
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            val arr = store.loadArray()
            val fromDisk = buildList {
                for (i in 0 until arr.length())
                    // Entries that fail to parse are skipped.
                    runCatching { FuelSample.fromJson(arr.getJSONObject(i)) }
                        .getOrNull()?.let { add(it) }
            }
            while (true) {
                val current = entriesMutable.value
                // Entries added before loading finished come first, and distinctBy keeps the first
                // sample for each timeMs, so a memory sample at t=1000 beats a disk sample at
                // t=1000. The merged list is not saved back.
                val merged = (current + fromDisk)
                    .distinctBy { it.timeMs }
                    .sortedByDescending { it.timeMs }
                if (entriesMutable.compareAndSet(current, merged)) break
            }
        }
    }

    @Synchronized
    fun record(s: CarState, timeMs: Long, eurPerL: Float?) {
        if (!::store.isInitialized) return
        val auto = estimator.recordLevel(s.fuelLevelPct, s.speedKmh, timeMs)
        if (auto != null) {
            // When no price is known, 0 is used.
            currentMutable.value = FillUpGuess(timeMs, auto.toFloat(), eurPerL ?: 0f)
        }
        // Persist the tracker's last fuel level at most every 30 s
        if (timeMs - lastSaveTime >= 30_000) {
            // For example, with the last save at 60000, a record at 89999 is skipped and one at
            // 90000 saves. The timestamp advances even when the tracker has no level.
            lastSaveTime = timeMs
            estimator.lastFuelLevel?.let { settings.fuelReferencePct = it.toFloat() }
        }
    }
}
