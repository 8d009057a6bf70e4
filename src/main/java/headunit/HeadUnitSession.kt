package headunit

import kotlinx.coroutines.flow.StateFlow
import bridge.MediaCommand

/** The head unit's Android Auto session: the phone link, its state, the phone's data and the other phone apps. */
interface HeadUnitSession {
    /** Whether the head unit may use Bluetooth, location and the like; read and let go by ConnectionFacade. */
    val accessState: StateFlow<*>
    val connectionState: StateFlow<ConnectionState>
    val status: StateFlow<SessionStatus>
    val data: StateFlow<DataSnapshot>
    /** Looking for a wireless phone. */
    val isScanning: Boolean
    val isAvailable: Boolean
    /** The phone's map is up and can be brought to the front. */
    val isReadyToNavigate: Boolean

    /** Starts (again) looking for the phone. */
    fun resume()
    /** Stops looking for the phone until resumed. */
    fun suspend()
    fun reconnect(): Boolean
    /** Starts Android Auto with the phone on USB. */
    fun connectUsb(): Boolean
    fun disconnect()
    /** Shows the head unit's Android Auto settings. */
    fun openSettings()
    fun pollSnapshot(): DataSnapshot

    /** The other phone apps the head unit knows. */
    fun queuedApps(): List<App>
    /** Whether the head unit turns other apps on and off. */
    fun canSwitchApps(): Boolean
    /** Asks the head unit to turn [pkg] on or off; true when it did. */
    fun requestSwitch(pkg: String, enabled: Boolean): Boolean
    /** Sends a media key to the phone. */
    fun send(command: MediaCommand)

    data class App(val pkg: String, val name: String)
}
