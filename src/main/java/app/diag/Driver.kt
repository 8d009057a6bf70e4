package app.diag

/** A link that carries OBD-II requests to the engine module: the K+DCAN cable or a Bluetooth adapter. */
interface Driver {
    val name: String

    suspend fun connect()

    /** What the link is, for the connection status. */
    fun describe(): String

    /** Sends one OBD-II request; one answer per module that answered, each from its response SID on. Empty: none did. */
    fun request(data: ByteArray, timeoutMs: Long = 1000): List<ByteArray>

    fun close()
}
