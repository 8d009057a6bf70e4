// Stands in for the K+DCAN cable and the car behind it: the FTDI device's descriptor, the K-line (each byte sent
// comes back as echo), the engine module answering OBD-II over ISO 14230 at 10400 baud and the DS2 modules at
// 9600 8E1, every answer computed from the request and a simple engine state, stored codes and fault memories.
package car

import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.IUsbSerialReader
import java.io.ByteArrayOutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class SimulatedCar {
    @Volatile var rpm = 820f
    @Volatile var speedKmh = 0f
    @Volatile var coolantC = 88f
    @Volatile var intakeC = 30f
    @Volatile var loadPct = 20f
    @Volatile var throttlePct = 0f
    @Volatile var fuelLevelPct = 60f
    @Volatile var batteryV = 14.1f

    /** The engine's stored and pending OBD-II codes as their two raw bytes (0x0171 is P0171). */
    val storedCodes = mutableListOf(0x0171, 0x0420)
    val pendingCodes = mutableListOf(0x0300)

    /** A DS2 module: its identification text, its fault memory (all zero: none stored), and whether it lets it be read. */
    class Module(val ident: String, val faults: ByteArray, val readable: Boolean = true)

    /** The DS2 modules by address; an address not here stays silent. */
    val modules = mutableMapOf(
        0x12 to Module("DME MS43 engine", ByteArray(4)),
        0x32 to Module("EGS GS20 gearbox", byteArrayOf(0x01, 0x4E, 0x20, 0x00)),
        0x56 to Module("DSC MK60 brakes", ByteArray(4)),
        0xA4 to Module("MRS airbag", ByteArray(4)),
        0x80 to Module("IKE cluster", byteArrayOf(0x02, 0x11, 0x05, 0x12)),
        0xD0 to Module("LCM lights", ByteArray(4)),
        0x5B to Module("IHKA climate", ByteArray(4), readable = false),
    )

    /** While set, every answer goes out with a wrong checksum, as from a noisy line. */
    @Volatile var badChecksum = false

    private var baud = 0
    private val frame = ByteArrayOutputStream()
    private val line = LinkedBlockingQueue<Byte>()

    /** The cable's USB device, an FTDI serial converter (VID 0403) with this car behind it. */
    fun cable(name: String = "/dev/bus/usb/001/002"): UsbDevice {
        val port = UsbInterface(0, 0, null, 0xFF, 0xFF, 0xFF)
        port.setEndpoints(arrayOf(UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
            UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)))
        val config = UsbConfiguration(1, null, 0x80, 45).apply { setInterfaces(arrayOf(port)) }
        plugged[name] = this
        return UsbDevice.Builder(name, 0x0403, 0x6001, 0, 0, 0, "FTDI", "K+DCAN", "6.00", arrayOf(config), null,
            false, false, false, false, false).build(IUsbSerialReader.Default())
    }

    @Synchronized
    fun setParameters(baudRate: Int, parity: Int) {
        baud = baudRate
        frame.reset()
    }

    /** A break (the ISO 14230 fast-init wake-up) starts a fresh frame. */
    @Synchronized
    fun setBreak(on: Boolean) = frame.reset()

    /** Bytes from the tester: each comes straight back as the K-line echo; a whole request gets its answer. */
    @Synchronized
    fun write(bytes: ByteArray) {
        for (b in bytes) {
            line.put(b)
            frame.write(b.toInt())
        }
        val f = frame.toByteArray()
        // DS2 counts the whole frame in its second byte; ISO 14230 the data in the low 6 bits of its first.
        val size = (if (baud == 9600) f.getOrNull(1)?.u() else f[0].u().and(0x3F) + 4) ?: return
        if (f.size < size) return
        frame.reset()
        (if (baud == 9600) ds2(f.copyOf(size)) else obd(f.copyOf(size)))?.forEach { line.put(it) }
    }

    fun read(dest: ByteArray, timeoutMs: Int): Int {
        var b = line.poll(timeoutMs.toLong(), TimeUnit.MILLISECONDS) ?: return 0
        var n = 0
        while (true) {
            dest[n++] = b
            b = (if (n < dest.size) line.poll() else null) ?: return n
        }
    }

    /** [address][length][status][data][xor]: A0 done, A2 refused; silence for a bad checksum or an absent module. */
    private fun ds2(f: ByteArray): ByteArray? {
        val module = modules[f[0].u()] ?: return null
        if (f.fold(0) { acc, b -> acc xor b.u() } != 0) return null
        val (status, data) = when (f.getOrNull(2)?.u()) {
            0x00 -> 0xA0 to module.ident.toByteArray()
            0x04 -> if (module.readable) 0xA0 to module.faults.copyOf() else 0xA2 to ByteArray(0)
            0x05 -> 0xA0 to ByteArray(0).also { module.faults.fill(0) }
            else -> 0xA2 to ByteArray(0)
        }
        val body = byteArrayOf(f[0], (data.size + 4).toByte(), status.toByte()) + data
        return body + (body.fold(0) { acc, b -> acc xor b.u() } + if (badChecksum) 1 else 0).toByte()
    }

    /** [0xC0|n][0x33][0xF1][n data][sum] from the tester; [0x80|n][0xF1][0x10][n data][sum] from the engine. */
    private fun obd(f: ByteArray): ByteArray? {
        if (f.size < 5 || f.dropLast(1).sumOf { it.u() }.and(0xFF) != f.last().u()) return null
        val out = ByteArrayOutputStream()
        for (data in answer(f.copyOfRange(3, f.size - 1))) {
            val body = byteArrayOf((0x80 or data.size).toByte(), 0xF1.toByte(), 0x10) + data
            out.write(body + (body.sumOf { it.u() } + if (badChecksum) 1 else 0).toByte())
        }
        return out.toByteArray()
    }

    private fun answer(req: ByteArray): List<ByteArray> = when (val sid = req[0].u()) {
        0x81 -> listOf(bytes(0xC1, 0xEF, 0x8F))
        0x01 -> listOf(req.getOrNull(1)?.let { pid(it.u()) } ?: bytes(0x7F, 0x01, 0x12))
        // Three codes to a frame, padded with 00 00.
        0x03, 0x07 -> (if (sid == 0x03) storedCodes else pendingCodes)
            .chunked(3).ifEmpty { listOf(emptyList()) }
            .map { codes -> bytes(sid + 0x40, *(codes + List(3 - codes.size) { 0 }).flatMap { listOf(it shr 8, it and 0xFF) }.toIntArray()) }
        0x04 -> listOf(bytes(0x44)).also { storedCodes.clear(); pendingCodes.clear() }
        else -> listOf(bytes(0x7F, sid, 0x11))
    }

    /** Mode 01: 41 PID A [B], encoded the way the standard's formulas decode them. */
    private fun pid(pid: Int): ByteArray? {
        val value = when (pid) {
            0x00, 0x20, 0x40 -> SUPPORTED.filter { it - pid in 1..32 }.fold(0L) { acc, p -> acc or (1L shl (32 - (p - pid))) }
                .let { intArrayOf((it shr 24).toInt(), (it shr 16).toInt(), (it shr 8).toInt(), it.toInt()) }
            0x04 -> intArrayOf(percent(loadPct))
            0x05 -> intArrayOf(coolantC.toInt() + 40)
            0x0C -> word(rpm * 4)
            0x0D -> intArrayOf(speedKmh.toInt())
            0x0F -> intArrayOf(intakeC.toInt() + 40)
            0x11 -> intArrayOf(percent(throttlePct))
            0x2F -> intArrayOf(percent(fuelLevelPct))
            0x42 -> word(batteryV * 1000)
            else -> return null
        }
        return bytes(0x41, pid, *value)
    }

    private fun percent(p: Float) = Math.round(p * 255 / 100)

    private fun word(v: Float) = Math.round(v).let { intArrayOf(it shr 8, it) }

    private fun bytes(vararg v: Int) = ByteArray(v.size) { v[it].toByte() }

    private fun Byte.u() = toInt() and 0xFF

    companion object {
        private val SUPPORTED = listOf(0x04, 0x05, 0x0C, 0x0D, 0x0F, 0x11, 0x20, 0x2F, 0x40, 0x42)
        private val plugged = ConcurrentHashMap<String, SimulatedCar>()

        /** The car behind the USB device of this name, null for a real device. */
        @JvmStatic
        fun at(deviceName: String): SimulatedCar? = plugged[deviceName]
    }
}
