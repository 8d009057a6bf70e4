package app.diag

import android.content.Context
import com.hoho.android.usbserial.driver.UsbSerialPort
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Raw K-line diagnostic frames over the USB cable.
 *
 *  - framing: ADDR(module)  LEN  <data>  checksum
 *  - LEN = 3 + data bytes; checksum = the preceding bytes XOR-ed together.
 *
 * This is a raw-frame tool: build any frame to any module, get back the RX bytes,
 * a classified status byte and a best-effort ascii view.
 */
object DiagClient {

    // K-line module addresses, by display name.
    val modules = listOf(
        "DME engine" to 0x12, "EGS gearbox" to 0x32, "ABS/DSC" to 0x56,
        "Airbag" to 0xA4, "IKE cluster" to 0x80, "LCM lights" to 0xD0,
        "GM body" to 0x00,
    )

    /** Build a frame: address, length, data, then the XOR checksum of those bytes. */
    fun buildFrame(addr: Int, data: ByteArray): ByteArray {
        // LEN counts the address, the length byte and the checksum on top of the data, so 2 data
        // bytes give 0x05. Values above 255 wrap when converted to a byte.
        val len = (data.size + 3).toByte()
        val body = byteArrayOf(addr.toByte(), len) + data
        // For address 0x12 and data 00, the bytes are 12 04 00, the checksum is 0x12 xor 0x04 xor
        // 0x00 = 0x16, and the frame is 12 04 00 16.
        val cs = body.fold(0) { acc, b -> acc xor (b.toInt() and 0xff) }.toByte()
        return body + cs
    }

    /** Parse hex like "3F80 5500" / "3F 80" → bytes, or null if malformed. */
    fun parseHex(s: String): ByteArray? {
        // Any non-hex character is dropped, so spaces and other separators are all accepted.
        val clean = s.replace(Regex("[^0-9A-Fa-f]"), "")
        // Empty input or an odd digit count gives null instead of a partial byte.
        if (clean.isEmpty() || clean.length % 2 != 0) return null
        return ByteArray(clean.length / 2) { clean.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
    }

    /**
     * Send one frame at 9600-8-E-1 and return a classified report of the raw RX.
     * The port is closed afterwards, also when the exchange fails.
     */
    suspend fun queryEcu(context: Context, addr: Int, data: ByteArray): String {
        // The port is opened before the try, so if opening fails there is nothing to close.
        val port = UsbCableManager.openSerialPort(context)
        return try { withContext(Dispatchers.IO) {
            try {
                port.setParameters(9600, DATA_BITS, STOP_BITS,
                    UsbSerialPort.PARITY_EVEN)
                val session = SerialSession(port)
                session.open()
                val frame = buildFrame(addr, data)
                session.send(frame)
                session.flush(frame, 300)            // tolerate half-duplex K-line
                val rx = session.read(RX_TOTAL_MS, RX_IDLE_MS)

                val sb = StringBuilder()
                sb.append("→ ").append(ByteUtil.hex(frame)).append('\n')
                if (rx.isEmpty()) {
                    sb.append("← (no answer)")
                } else {
                    sb.append("← ").append(ByteUtil.hex(rx))
                    // The status byte is index 2, after the address and length, so it needs at
                    // least 3 RX bytes.
                    if (rx.size >= 3) {
                        val b = ByteUtil.byteAt(rx, 2)
                        sb.append("\n   status ").append(when (b) {
                            0xA0 -> "A0 OK"; 0xA1 -> "A1 busy"; 0xA2 -> "A2 rejected"
                            0xFF -> "FF error"; else -> "%02X".format(b)
                        })
                        // The ascii view starts at index 4, and any non-printable byte shows as
                        // '.'.
                        val ascii = rx.drop(3).drop(1)
                            .map { v -> val x = v.toInt() and 0xff
                                if (x in 0x20..0x7e) x.toChar() else '.' }
                            .joinToString("")
                        if (ascii.isNotBlank()) sb.append("\n   ascii ").append(ascii)
                    }
                }
                sb.toString()
            } finally {
                // runCatching keeps a close failure from replacing the report or the exchange's
                // own exception.
                runCatching { port.close() }
            }
        } } catch (e: CancellationException) {
            // Entering the IO block can throw on cancellation before its finally is reached.
            runCatching { port.close() }
            throw e
        }
    }

    // 8-E-1 at 9600.
    private const val DATA_BITS = 8
    private const val STOP_BITS = UsbSerialPort.STOPBITS_1
    private const val RX_TOTAL_MS = 1500L
    private const val RX_IDLE_MS = 80L
}
