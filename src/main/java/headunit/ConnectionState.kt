package headunit

/** The phone link: its phase, and whether the phone's projection is running. */
data class ConnectionState(val phase: Phase = Phase.IDLE, val isRunning: Boolean = false) {
    val isConnected: Boolean get() = phase == Phase.CONNECTED

    enum class Phase { IDLE, CONNECTING, CONNECTED }
}
