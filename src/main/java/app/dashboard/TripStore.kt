/*
 * Keeps the trip history and the running distance and odometer totals, and publishes them as state
 * flows. init loads saved trips and any interrupted trip on a background IO coroutine and merges
 * them into the list. recordSample passes each sample to the tracker and adds up distance. It
 * saves the ongoing trip, the app distance and the totals at most every 30 s, or at once when a
 * trip ends. Public mutators share the object's lock, and stopTrip and recordSample do nothing
 * until init has run.
 */
package app.dashboard

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.SupervisorJob
import org.json.JSONArray

object TripStore {
  private val tripsState = MutableStateFlow<List<TripSummary>>(emptyList())
  private lateinit var tripStore: JsonStore
  private lateinit var ongoingStore: JsonStore
  private lateinit var settings: VehicleSettings
  private var distanceMeters = 0.0
  private var lastSaveMillis = 0L

  // The trip in progress, persisted so a crash or restart doesn't lose it.
  private val tracker = TripTracker()

  // Distance driven under the app, in km.
  private val distanceState = MutableStateFlow(0.0)

  // Odometer reading in km (app distance plus the set offset); null until the odometer is set.
  private val odometerState = MutableStateFlow<Double?>(null)

  fun init(ctx: Context, s: VehicleSettings) {
    settings = s
    tripStore = JsonStore(ctx.filesDir, "trips.json")
    ongoingStore = JsonStore(ctx.filesDir, "trip-now.json")
    distanceMeters = s.appMeters.toDouble()
    updateTotals()
    CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
      val persisted = tripStore.loadArray()
      val tripList = mutableListOf<TripSummary>()
      for (i in 0 until persisted.length()) {
        runCatching { with(TripSummary.Companion) { fromJson(persisted.getJSONObject(i)) } }.getOrNull()?.let { tripList += it }
      }
      val interrupted = ongoingStore.loadObject()?.let {
        synchronized(this@TripStore) {
          runCatching { tracker.restore(it, System.currentTimeMillis()) }.getOrNull()
        }
      }
      synchronized(this@TripStore) {
        // Trips already in memory come first, then the restored trip, then those loaded from disk;
        // distinctBy keeps the first trip for each start, and the list is capped at 300.
        tripsState.update {
          (it + listOfNotNull(interrupted) + tripList).distinctBy { trip -> trip.start }.take(300)
        }
        // Writes the restored trip into trips.json as well.
        if (interrupted != null) persistTrips()
      }
    }
  }

  @Synchronized
  fun stopTrip() {
    if (!::tripStore.isInitialized) return
    // flush hands back the in-progress trip, if any; saveOngoing then writes the ongoing file or
    // clears it.
    tracker.flush()?.let(::addTrip)
    saveOngoing()
    settings.setAppMeters(distanceMeters.toLong())
  }

  @Synchronized
  fun recordSample(
    state: CarState,
    nowMs: Long,
    dtSec: Double,
    tripFuelLph: Float?,
    bcMpg: Float?,
  ) {
    if (!::tripStore.isInitialized) return
    val finished = tracker.update(state, nowMs, dtSec, tripFuelLph, bcMpg)
    val v = state.speedKmh ?: 0f
    // km/h divided by 3.6 gives m/s, so 72 km/h over 0.5 s adds 10 m; a null speed adds nothing.
    distanceMeters += (v / 3.6) * dtSec
    if (finished != null) addTrip(finished)
    // The totals flows only change here, so they lag the running distance by up to 30 s.
    if (nowMs - lastSaveMillis >= 30_000L || finished != null) {
      lastSaveMillis = nowMs
      saveOngoing()
      settings.setAppMeters(distanceMeters.toLong())
      updateTotals()
    }
  }

  @Synchronized
  fun setOdometer(km: Double) {
    // For example, 150000 km entered with 12,345 m driven gives an offset of 149,987,655 m, and
    // updateTotals adds the distance back to show 150000.0 km.
    settings.setOdometerOffsetM((km * 1000).toLong() - distanceMeters.toLong())
    settings.setHasOdometerSet(true)
    updateTotals()
  }

  /** Remove one trip. */
  @Synchronized
  fun removeTrip(trip: TripSummary) {
    // Compares by identity, so only this exact instance is removed.
    tripsState.update { list -> list.filter { it !== trip } }
    persistTrips()
  }

  private fun addTrip(trip: TripSummary) {
    tripsState.update { (listOf(trip) + it).take(300) }
    persistTrips()
  }

  private fun updateTotals() {
    distanceState.value = distanceMeters / 1000.0
    odometerState.value =
      if (settings.hasOdometerSet) (distanceMeters + settings.odometerOffsetM) / 1000.0 else null
  }

  private fun persistTrips() {
    val list = tripsState.value
    tripStore.saveFromBuilder { serializeTrips(list) }
  }

  private fun serializeTrips(list: List<TripSummary>): String {
    val arr = JSONArray()
    list.forEach { arr.put(it.toJson()) }
    return arr.toString()
  }

  private fun saveOngoing() {
    val ongoing = tracker.toJson()
    if (ongoing == null) ongoingStore.clear() else ongoingStore.save(ongoing.toString())
  }

  fun getDistanceFlow(): StateFlow<Double> = distanceState

  fun getOdometerFlow(): StateFlow<Double?> = odometerState

  val trips: StateFlow<List<TripSummary>> get() = tripsState
}
