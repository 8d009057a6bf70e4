/*
 * Checks how PrivilegeDetector picks a shell, and how PauseStore disables and re-enables a link
 * app through it. The su path and adb port come from system properties, so tests point them at a
 * missing file or a chosen port. Adbd listens on a port and records each shell command it gets
 * (log) and the package states they lead to (packages).
 */
package app.zalrotia

import adbd.Adbd
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class ShellAccessTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Read once per test instance, so restore can put the build's su path back after a test
     * changed it.
     */
    private val su = System.getProperty("e46dash.su")

    @After
    fun restore() {
        System.setProperty("e46dash.su", su)
        System.clearProperty("e46dash.adbPort")
    }

    @Test
    fun findsNoShellWithoutSuAndAdbdAndRootWithSu() {
        System.setProperty("e46dash.su", "/nonexistent/su")
        // ServerSocket(0) takes a free port and closes it again, so nothing answers there and no
        // adb access is found.
        System.setProperty("e46dash.adbPort", ServerSocket(0).use { it.localPort }.toString())
        assertEquals(ShellAccess.NoAccess.INSTANCE, PrivilegeDetector.INSTANCE.detectAccess())
        System.setProperty("e46dash.su", su)
        assertEquals(ShellAccess.RootAccess.INSTANCE, PrivilegeDetector.INSTANCE.detectAccess())
    }

    @Test
    fun pausesAndResumesAnInstalledLinkAppThroughTheChosenShell() {
        val pkg = "com.zjinnova.zlink"
        shadowOf(context.packageManager).installPackage(
            PackageInfo().apply { packageName = pkg; applicationInfo = ApplicationInfo().apply { packageName = pkg } })
        val facts = ConflictScanner.INSTANCE.scan(context)
        val found = KnownLinkApps.INSTANCE.findMatches(facts.installed, facts.running).single()
        assertEquals("installed, enabled", found.describe(facts.enabled[pkg] == true))

        // Adbd(0, ...) listens on a free port, which is read back with port().
        Adbd(0, pkg).use { adbd ->
            System.setProperty("e46dash.su", "/nonexistent/su")
            System.setProperty("e46dash.adbPort", adbd.port().toString())
            val shell = PrivilegeDetector.INSTANCE.detectAccess()
            assertEquals(ShellAccess.SelfAdbAccess.INSTANCE, shell)
            val store = PauseStore(context)
            store.pause(context, shell, found.app)
            assertEquals("disabled-user", adbd.packages[pkg])
            assertEquals(pkg, store.paused)
            // A package the unit lacks: pm's error is a failure, and the paused one stays.
            assertThrows(IllegalStateException::class.java) {
                store.pause(context, shell, ConflictApp("com.tlink.carplay", "TLink"))
            }
            store.resume(context, shell, store.paused!!)
            assertEquals("enabled", adbd.packages[pkg])
            assertNull(store.paused)
            // Pausing sends disable-user, then force-stop. The failed pause stops after its
            // disable-user. Resuming sends a single enable.
            assertEquals(
                listOf("shell: pm disable-user --user 0 $pkg", "shell: am force-stop $pkg",
                    "shell: pm disable-user --user 0 com.tlink.carplay", "shell: pm enable --user 0 $pkg"),
                adbd.log.filter { it.startsWith("shell:") })
        }
    }
}
