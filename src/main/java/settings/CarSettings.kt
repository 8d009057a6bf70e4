package settings

import app.dashboard.DashboardModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * How the car is drawn and the map's 3D buildings, over the vehicle settings: the paint and the neon look as
 * flows, so the screens that show the car follow a change at once.
 */
object CarSettings {
    private val paintFlow by lazy { MutableStateFlow(DashboardModel.settings.paint) }
    private val neonFlow by lazy { MutableStateFlow(DashboardModel.settings.neonCar05) }

    /** The paint's name, one of paintColors. */
    val paint: StateFlow<String> get() = paintFlow

    /** Neon (lit by the theme's accents) rather than painted. */
    val neon: StateFlow<Boolean> get() = neonFlow

    val mapOptions: MapOptions get() = MapOptions(DashboardModel.settings.mapBuildings3d)

    fun setPaint(name: String) {
        DashboardModel.settings.paint = name
        paintFlow.value = name
    }

    fun setNeon(on: Boolean) {
        DashboardModel.settings.neonCar05 = on
        neonFlow.value = on
    }

    fun setBuildings3d(on: Boolean) {
        DashboardModel.settings.mapBuildings3d = on
    }

    class MapOptions(val buildings3d: Boolean)
}
