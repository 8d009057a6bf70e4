package app.map

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The car's position for the map, from the unit's GPS once a second while a map is shown. Without the location
 *  permission it stays null. */
object MapPositionSource {
    private val fix = MutableStateFlow<GpsFix?>(null)
    val position: StateFlow<GpsFix?> = fix
    private var manager: LocationManager? = null
    private val listener = LocationListener { l ->
        fix.value = GpsFix(l.latitude, l.longitude, l.speed, if (l.hasBearing()) l.bearing.toDouble() else null)
    }

    fun start(context: Context) {
        if (manager != null) return
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) return
        manager = context.getSystemService(LocationManager::class.java)?.also {
            it.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, listener, Looper.getMainLooper())
        }
    }

    fun stop() {
        manager?.removeUpdates(listener)
        manager = null
    }
}
