package adb

import adbd.Adbd
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class AdbConnectionTest {
    private val keys = AdbCrypto.loadOrCreate(ApplicationProvider.getApplicationContext<Context>())
    private val adbd = Adbd(0)
    private val approvals = AtomicInteger()

    @After
    fun stop() = adbd.close()

    // Kotlin reads AdbConnection.Companion as the nested class, so the Java field is fetched by name.
    private val connector = AdbConnection::class.java.getField("Companion").get(null) as AdbConnection.Companion

    private fun connect() = connector.connect(
        SocketTransport("127.0.0.1", adbd.port()), keys, m5.a_2 { approvals.incrementAndGet() }, 5000L)

    @Test
    fun authenticatesWithItsKeyAndReadsShellOutput() {
        connect().use { connection ->
            // The unit knows no key yet: the signature is refused, the offered public key accepted.
            assertEquals(listOf("auth: signature refused", "auth: key accepted"), adbd.log)
            assertEquals(1, approvals.get())
            val output = connection.open("shell:id", 5000L).inputStream.bufferedReader().readText()
            assertTrue(output, output.startsWith("uid=2000(shell)"))
        }
        // Now the signature alone passes the check against the key that was sent.
        connect().close()
        assertEquals("auth: signature accepted", adbd.log.last())
        assertEquals(1, approvals.get())
    }

    @Test
    fun pushArrivesWhole() {
        val data = ByteArray(200_000) { (it * 31 + it / 251).toByte() }
        connect().use { it.push(data.inputStream(), "/sdcard/Download/e46.bin") }
        assertArrayEquals(data, adbd.files["/sdcard/Download/e46.bin"])
    }
}
