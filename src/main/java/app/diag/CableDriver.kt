package app.diag

import android.content.Context
import com.hoho.android.usbserial.driver.UsbSerialPort
import java.io.IOException
import kotlinx.coroutines.delay

/**
 * OBD-II over the K+DCAN cable's K-line: ISO 14230-4 (KWP2000) at 10400 baud after a fast init, from the tester
 * (F1) to the engine's functional address (33). A frame is [C0 + data length][33][F1][data][sum of the bytes].
 */
class CableDriver(private val context: Context) : Driver {
    override val name = "USB cable (K+DCAN)"
    private var port: UsbSerialPort? = null
    private var session: SerialSession? = null

    override suspend fun connect() {
        val p = UsbCableManager.openSerialPort(context).also { port = it }
        p.setParameters(10400, 8, UsbSerialPort.STOPBITS_1, UsbSerialPort.PARITY_NONE)
        session = SerialSession(p).apply { open() }
        // Fast init: the line low for 25 ms and high for 25 ms, then StartCommunication (81), answered by C1.
        p.setBreak(true)
        delay(25)
        p.setBreak(false)
        delay(25)
        if (request(byteArrayOf(0x81.toByte())).none { it.toUnsignedInt(0) == 0xC1 }) {
            throw IOException("The engine didn't answer the K-line wake-up (ignition on?)")
        }
    }

    override fun describe() = "K+DCAN cable, ISO 14230 at 10400 baud"

    override fun request(data: ByteArray, timeoutMs: Long): List<ByteArray> {
        val s = session ?: throw IOException("Not connected")
        val head = byteArrayOf((0xC0 or data.size).toByte(), 0x33, 0xF1.toByte()) + data
        val frame = head + sum(head)
        s.send(frame)
        s.flush(frame, 300)
        val rx = s.read(timeoutMs, 60)
        // Each answer is [80 + data length][F1][sender][data][sum]; one whose sum is off is dropped.
        val answers = ArrayList<ByteArray>()
        var i = 0
        while (i + 4 <= rx.size) {
            val end = i + 3 + (rx.toUnsignedInt(i) and 0x3F)
            if (end >= rx.size) break
            if (sum(rx.copyOfRange(i, end)) == rx[end]) answers.add(rx.copyOfRange(i + 3, end))
            i = end + 1
        }
        return answers
    }

    override fun close() {
        runCatching { port?.close() }
        port = null
        session = null
    }

    private fun sum(bytes: ByteArray) = bytes.sumOf { it.toInt() and 0xff }.toByte()
}
