/*
 * Checks that a forced speed-profile compile runs through the su binary named by the e46dash.su
 * system property. The exact command must land as the last line of target/su.log and the call must
 * succeed. Pointing the property at a missing path must turn the result into a failure.
 */
package app.boot

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RootCheckerTest {
    @Test
    fun profileCompileReportsTheSuAnswer() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val su = System.getProperty("e46dash.su")
        assertTrue(RootChecker.forceProfileCompile(context).isSuccess)
        assertEquals("cmd package compile -m speed-profile -f ${context.packageName}",
            File("target/su.log").readLines().last())
        System.setProperty("e46dash.su", "/nonexistent/su")
        try {
            assertTrue(RootChecker.forceProfileCompile(context).isFailure)
        } finally {
            // Restored in finally so later tests in the same process see the original su path even
            // when the assertion fails.
            System.setProperty("e46dash.su", su)
        }
    }
}
