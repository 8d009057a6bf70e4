package app.diag

import com.hoho.android.usbserial.driver.UsbSerialPort
import java.io.ByteArrayOutputStream

/**
 * One exchange at a time on an opened serial port: send a frame, drop its echo (the K-line is half-duplex, so the
 * cable hears every byte it sends), then read the answer until it goes quiet.
 */
class SerialSession(private val port: UsbSerialPort) {
    private val buf = ByteArray(64)
    private val early = ByteArrayOutputStream()

    /** Drops whatever is still waiting from before. */
    fun open() {
        while (port.read(buf, 20) > 0) Unit
        early.reset()
    }

    fun send(frame: ByteArray) = port.write(frame, 1000)

    /** Reads back the echo of [sent] for up to [timeoutMs]; bytes that follow it are kept for [read]. */
    fun flush(sent: ByteArray, timeoutMs: Long) {
        early.reset()
        val echo = ByteArrayOutputStream()
        val end = System.currentTimeMillis() + timeoutMs
        while (echo.size() < sent.size) {
            val left = end - System.currentTimeMillis()
            if (left <= 0) break
            val n = port.read(buf, left.toInt())
            val take = minOf(n, sent.size - echo.size())
            echo.write(buf, 0, take)
            early.write(buf, take, n - take)
        }
    }

    /** The answer: reads for up to [totalMs], and stops once bytes have come and then [idleMs] passes without more. */
    fun read(totalMs: Long, idleMs: Long): ByteArray {
        val rx = ByteArrayOutputStream()
        early.writeTo(rx)
        early.reset()
        val end = System.currentTimeMillis() + totalMs
        var last = System.currentTimeMillis()
        while (true) {
            val now = System.currentTimeMillis()
            val wait = if (rx.size() == 0) end - now else minOf(end - now, last + idleMs - now)
            if (wait <= 0) break
            val n = port.read(buf, wait.toInt())
            if (n > 0) {
                rx.write(buf, 0, n)
                last = System.currentTimeMillis()
            }
        }
        return rx.toByteArray()
    }
}
