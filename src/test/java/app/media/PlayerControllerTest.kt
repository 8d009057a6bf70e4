/*
 * Drives the media controller through a connected head-unit session: once the phone reports
 * playing, one play/pause sends a single key event to the head unit, and the controller then shows
 * the paused state the phone answers with.
 */
package app.media

import headunit.HeadUnitBridge
import headunit.HeadUnitStandIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test

class PlayerControllerTest {
    @Test
    fun playPauseReachesThePhoneAndItsAnswerIsShown() = runBlocking {
        PlayerController.ensureUpdating()
        HeadUnitBridge.session.connectUsb()
        withTimeout(5000) { PlayerController.state.first { it?.isPlaying() == true } }

        PlayerController.playPause()
        assertEquals("key PLAY_PAUSE", HeadUnitStandIn.log.last())
        withTimeout(5000) { PlayerController.state.first { it?.isPlaying() == false } }
        assertEquals(true, PlayerController.active.value)
        HeadUnitBridge.session.disconnect()
    }
}
