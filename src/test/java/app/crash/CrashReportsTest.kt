package app.crash

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.calrato.e46dash.MainActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Crash reports written by the handler MainActivity installs, with reporting switched on. */
@RunWith(RobolectricTestRunner::class)
class CrashReportsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val activity = Robolectric.buildActivity(MainActivity::class.java)

    @Before
    fun start() {
        // Robolectric puts back its own default handler after every test, while the flag that makes
        // install run once lives on in the shared sandbox.
        CrashReports::class.java.getDeclaredField("installed").apply { isAccessible = true }.setBoolean(null, false)
        // The handler before ours: it takes each crash quietly, where the platform would end the process.
        Thread.setDefaultUncaughtExceptionHandler { _, _ -> }
        activity.setup()
        CrashReports.INSTANCE.setEnabled(true)
    }

    @After
    fun stop() {
        activity.destroy()
        // A Compose frame still pending when a test ends is dropped with the looper, and Compose's main-thread
        // dispatcher would then wait for it in every later test of the shared sandbox.
        com.calrato.e46dash.Screen.settle(100)
    }

    private fun crash(message: String) = Thread { throw IllegalStateException(message) }.run { start(); join() }

    private fun stored() = CrashStore(CrashReports.INSTANCE.crashDir(app), 10).readReports()

    @Test
    fun uncaughtExceptionLeavesOneRedactedReport() {
        val signature = "MEUCIQDkq7Rx"
        val token = "Ab3_".repeat(16)
        crash("""licence refused: {"sig":"$signature"} key $token""")
        val report = stored().single()
        assertTrue(report, "licence refused: {[licence key]} key [licence key]" in report)
        assertFalse(report, signature in report || token in report)
    }

    @Test
    fun eleventhReportDropsTheOldest() {
        for (n in 1..11) crash("crash number %02d".format(n))
        val reports = stored()
        assertEquals(10, CrashReports.INSTANCE.countStored(app))
        assertTrue(reports.first().contains("crash number 11"))
        assertTrue(reports.none { "crash number 01" in it })
    }

    @Test
    fun exportGivesShareIntentForTheStoredReports() {
        crash("the first crash")
        val share = CrashReports.INSTANCE.exportIntent(app)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        @Suppress("DEPRECATION")
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("com.calrato.e46dash.crashes", uri.authority)
        val bundle = File(app.cacheDir, "exports").listFiles()!!.single()
        assertEquals(bundle.name, uri.lastPathSegment)
        val text = bundle.readText()
        assertTrue(text, "1 stored, newest first" in text && "the first crash" in text)
    }
}
