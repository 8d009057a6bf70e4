/*
 * Holds the service items, starting from the catalog defaults, exposes them as a StateFlow and
 * stores them as a JSON array. init sets the file and, on an IO coroutine, lays saved items over
 * the defaults by id. Every public edit goes through updateItems. It transforms the item with the
 * given id, swaps the list with compareAndSet and rewrites the whole file. Edits are ignored until
 * init has set the store.
 */
package app.dashboard

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

object ServiceStore {

    private lateinit var store: JsonStore

    private val itemsMutable = MutableStateFlow(ServiceCatalog.INSTANCE.items)
    val itemsState: StateFlow<List<ServiceItem>> = itemsMutable

    fun init(ctx: Context) {
        store = JsonStore(ctx.filesDir, "service.json")
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch {
            val arr = store.loadArray()
            val saved = buildList {
                for (i in 0 until arr.length()) {
                    // Unparsable entries are skipped, and for duplicate ids associateBy keeps the
                    // last one.
                    runCatching { ServiceItem.PARSER.fromJson(arr.getJSONObject(i)) }
                        .getOrNull()?.let { add(it) }
                }
            }.associateBy { it.id }
            // Saved entries replace the catalog defaults with the same id; an item edited while
            // loading is no longer a default and is kept.
            itemsMutable.update { list -> list.map { if (it in ServiceCatalog.INSTANCE.items) saved[it.id] ?: it else it } }
        }
    }

    /**
     * Marks the item as done now, recording the current trip distance and the current time.
     */
    fun resetPrice(id: String) =
        updateItems(id) { applyPrice(it) }

    fun setRange(id: String, everyKm: Int?, everyMonths: Int?) =
        updateItems(id) { applyRange(everyKm, everyMonths, it) }

    fun adjustValue(id: String, top: Double?, months: Long?) =
        updateItems(id) { applyAdjustment(top, months, it) }

    private fun applyPrice(item: ServiceItem): ServiceItem {
        val d = TripStore.getDistanceFlow().value
        return item.copy(item.id, item.name, item.everyKm, item.everyMonths, d, System.currentTimeMillis())
    }

    /**
     * Replaces only the intervals and keeps the last-service distance and time. A null is stored
     * as given.
     */
    private fun applyRange(everyKm: Int?, everyMonths: Int?, item: ServiceItem): ServiceItem =
        item.copy(item.id, item.name, everyKm, everyMonths, item.lastCountedKm, item.lastMs)

    private fun applyAdjustment(top: Double?, months: Long?, item: ServiceItem): ServiceItem {
        val odometer = TripStore.getOdometerFlow().value
        // The offset turns an odometer reading into trip-distance terms. With an odometer of
        // 120000 and a distance of 20000, the offset is 100000, so a top of 115000 stores 15000.
        // If the odometer is unknown or top is null, the old value is kept.
        val offset = odometer?.minus(TripStore.getDistanceFlow().value)
        return item.copy(
            item.id, item.name, item.everyKm, item.everyMonths,
            if (top != null && offset != null) top - offset else item.lastCountedKm,
            months ?: item.lastMs
        )
    }

    @Synchronized
    private fun updateItems(id: String, transform: (ServiceItem) -> ServiceItem) {
        if (!::store.isInitialized) return
        while (true) {
            val current = itemsMutable.value
            // An unknown id leaves the list unchanged, but the file is still rewritten.
            val replaced = current.map { if (it.id == id) transform(it) else it }
            if (itemsMutable.compareAndSet(current, replaced)) {
                val arr = org.json.JSONArray()
                itemsMutable.value.forEach { arr.put(it.toJson()) }
                store.save(arr.toString())
                return
            }
        }
    }

}
