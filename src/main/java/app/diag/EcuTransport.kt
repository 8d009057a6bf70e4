package app.diag

import android.content.Context
import com.hoho.android.usbserial.driver.UsbSerialPort
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** DS2 requests to the car's modules over the K+DCAN cable: one frame out, its echo dropped, one checked answer back. */
class EcuTransport(private val session: SerialSession) {

    /** A module's answer: OK when its status byte is A0; [data] is what follows the status, without the checksum. */
    class Reply(val status: Int, val data: ByteArray) {
        val isOk: Boolean get() = status == 0xA0
    }

    /** The answer of the module at [address], or null when it stays silent. A garbled answer throws. */
    suspend fun send(address: Int, payload: ByteArray): Reply? = withContext(Dispatchers.IO) {
        val frame = DiagClient.buildFrame(address, payload)
        session.send(frame)
        session.flush(frame, 300)
        val rx = session.read(1500, 80)
        if (rx.isEmpty()) return@withContext null
        // The length byte counts the whole answer, whose bytes XOR to 0 with the checksum.
        if (rx.size < 4 || rx.toUnsignedInt(0) != address || rx.toUnsignedInt(1) != rx.size ||
            rx.fold(0) { acc, b -> acc xor (b.toInt() and 0xff) } != 0
        ) throw IOException("Garbled answer from module %02X: %s".format(address, ByteUtil.hex(rx)))
        Reply(rx.toUnsignedInt(2), rx.copyOfRange(3, rx.size - 1))
    }

    companion object {
        /** Opens the cable at 9600 8E1 for [block] and closes it after. */
        suspend fun <T> onCable(context: Context, block: suspend (EcuTransport) -> T): T {
            val port = UsbCableManager.openSerialPort(context)
            try {
                port.setParameters(9600, 8, UsbSerialPort.STOPBITS_1, UsbSerialPort.PARITY_EVEN)
                return block(EcuTransport(SerialSession(port).apply { open() }))
            } finally {
                runCatching { port.close() }
            }
        }
    }
}
