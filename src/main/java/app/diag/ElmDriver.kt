/*
 * Talks to an ELM327 over a Bluetooth RFCOMM socket. connect() opens the socket to [address] and
 * runs a fixed AT setup. After that, request() sends bytes as one hex command line and parses the
 * reply lines back into byte arrays. Every exchange goes through command(), which needs the socket
 * that connect() stores and close() clears. So request() throws IOException until connect()
 * succeeds, and again after close().
 */
package app.diag

import android.annotation.SuppressLint
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothSocket
import android.content.Context
import java.io.IOException
import java.util.UUID

/** OBD-II through an ELM327 adapter on Bluetooth's serial port profile: requests as hex text, answers as hex lines. */
class ElmDriver(private val context: Context, private val address: String, override val name: String) : Driver {
    private var socket: BluetoothSocket? = null

    @SuppressLint("MissingPermission")
    override suspend fun connect() {
        val device = context.getSystemService(BluetoothManager::class.java)!!.adapter.getRemoteDevice(address)
        val s = device.createRfcommSocketToServiceRecord(SERIAL_PORT)
        // A socket that fails to connect is closed before the error is rethrown, and the socket
        // field keeps its previous value.
        try {
            s.connect()
        } catch (e: Exception) {
            runCatching { s.close() }
            throw e
        }
        // Stored before the AT setup because command() reads this field; a setup command that
        // times out throws with the socket still stored.
        socket = s
        // Reset, then no echo, no line feeds, no headers, and the adapter finds the car's protocol.
        for (cmd in listOf("ATZ", "ATE0", "ATL0", "ATH0", "ATSP0")) command(cmd, 3000)
    }

    override fun describe() = "ELM327 adapter $address"

    /**
     * For bytes 01 0C the line sent is "010C". A reply line "41 0C 1A F8" is kept and parsed,
     * while "NO DATA" or "SEARCHING..." fail the hex-character test and are dropped, as would
     * lowercase hex.
     */
    override fun request(data: ByteArray, timeoutMs: Long): List<ByteArray> =
        command(ByteUtil.hex(data).replace(" ", ""), timeoutMs).split('\r')
            .filter { it.isNotBlank() && it.all { c -> c == ' ' || c in '0'..'9' || c in 'A'..'F' } }
            .mapNotNull { DiagClient.parseHex(it) }

    override fun close() {
        runCatching { socket?.close() }
        socket = null
    }

    /** Sends [cmd] and reads up to the adapter's ">" prompt. */
    private fun command(cmd: String, timeoutMs: Long): String {
        val s = socket ?: throw IOException("Not connected")
        s.outputStream.write("$cmd\r".toByteArray())
        val answer = StringBuilder()
        val end = System.currentTimeMillis() + timeoutMs
        // Polls every 10 ms until the deadline, which counts from the write. Carriage returns stay
        // in the answer so request() can split lines on them, and the ">" itself is left out.
        while (System.currentTimeMillis() < end) {
            if (s.inputStream.available() == 0) {
                Thread.sleep(10)
                continue
            }
            val c = s.inputStream.read().toChar()
            if (c == '>') return answer.toString()
            answer.append(c)
        }
        throw IOException("The adapter didn't answer $cmd")
    }

    private companion object {
        val SERIAL_PORT: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
    }
}
