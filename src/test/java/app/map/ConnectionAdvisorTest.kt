/*
 * Installs an enabled link app into Robolectric's package manager while the head unit session is
 * disconnected. The advisor must rank that app first as a PROBLEM with exactly one TurnOff fix for
 * that package. Requesting the switch must then send "off" plus the package name to the head unit
 * side, after which the package reads as disabled.
 */
package app.map

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.test.core.app.ApplicationProvider
import headunit.HeadUnitBridge
import headunit.HeadUnitStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConnectionAdvisorTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun anEnabledLinkAppIsAProblemThatTurnsOff() = runBlocking {
        // Starting from a disconnected session keeps the gathered facts independent of any session
        // left over from earlier tests.
        HeadUnitBridge.session.disconnect()
        val pkg = "com.zjinnova.zlink"
        shadowOf(context.packageManager).installPackage(
            PackageInfo().apply { packageName = pkg; applicationInfo = ApplicationInfo().apply { packageName = pkg; enabled = true } })

        val facts = ConnectionAdvisor.gatherFacts(context)
        val first = ConnectionAdvisor.diagnose(facts, "E46 Dash").first()
        assertEquals(ConnectionAdvisor.Severity.PROBLEM, first.level)
        val fix = first.fixes.single() as ConnectionAdvisor.Fix.TurnOff
        assertEquals(pkg, fix.app.pkg)

        ConnectionAdvisor.requestAppSwitch(context, fix.app, false).getOrThrow()
        assertEquals("off $pkg", HeadUnitStandIn.log.last())
        // The disabled state is read back through the advisor itself, so it reflects the switch
        // that was just requested.
        assertFalse(ConnectionAdvisor.isPackageEnabled(context, pkg))
    }
}
