// Stand-in for the head unit's Android Auto session and the phone behind it: a phone on USB starts at once, a
// wireless one is looked for but never found; the phone plays one track that the media keys pause and skip. Its app
// switch sets the app's enabled state in the PackageManager, as the unit's own switch does.
package headunit

import kotlinx.coroutines.flow.MutableStateFlow
import android.app.ActivityThread
import android.content.pm.PackageManager
import android.graphics.Bitmap
import app.media.PlayerController.PlaybackState
import bridge.MediaCommand

object HeadUnitStandIn : HeadUnitSession {
    override val accessState = MutableStateFlow(true)
    override val connectionState = MutableStateFlow(ConnectionState())
    override val status = MutableStateFlow(SessionStatus())
    override val data = MutableStateFlow(DataSnapshot())
    override var isScanning = false
    override val isAvailable get() = connectionState.value.isRunning
    override val isReadyToNavigate get() = connectionState.value.isRunning

    /** The head unit's catalogue of other phone apps; none unless a run adds some. */
    val apps = mutableListOf<HeadUnitSession.App>()
    /** What the head unit was asked to do, in order: "on <pkg>", "off <pkg>", "key <command>", "settings". */
    val log: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    override fun resume() { isScanning = true }
    override fun suspend() { isScanning = false }
    override fun reconnect(): Boolean { isScanning = true; return true }

    override fun connectUsb(): Boolean {
        isScanning = false
        connectionState.value = ConnectionState(ConnectionState.Phase.CONNECTED, isRunning = true)
        data.value = DataSnapshot(Track("Phone", "Now playing", "", 3, 0L))
        return true
    }

    override fun disconnect() {
        connectionState.value = ConnectionState()
        data.value = DataSnapshot()
    }

    override fun openSettings() { log += "settings" }

    override fun pollSnapshot() = data.value
    override fun queuedApps() = apps.toList()
    override fun canSwitchApps() = true

    /** Turns [pkg] on or off in the PackageManager (off as `pm disable-user` does); false for an app the unit lacks. */
    override fun requestSwitch(pkg: String, enabled: Boolean): Boolean {
        log += (if (enabled) "on " else "off ") + pkg
        val pm = ActivityThread.currentApplication().packageManager
        return try {
            pm.getApplicationInfo(pkg, 0)
            pm.setApplicationEnabledSetting(pkg, if (enabled) PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                else PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER, 0)
            true
        } catch (_: PackageManager.NameNotFoundException) {
            false
        }
    }

    override fun send(command: MediaCommand) {
        log += "key $command"
        val track = data.value.playback as? Track ?: return
        data.value = DataSnapshot(when (command) {
            MediaCommand.PLAY_PAUSE -> Track(track.artist, track.title, track.album, if (track.isPlaying()) 2 else 3, track.position())
            else -> Track(track.artist, if (command == MediaCommand.NEXT) "Next track" else "Previous track", track.album, 3, 0L)
        })
    }

    /** The phone's playback, as its media channel tells it: state 3 is playing, 2 paused. */
    private class Track(val artist: String, val title: String, val album: String, val state: Int, val position: Long) :
        PlaybackState() {
        override fun copy(title: String?, artist: String?, album: String?, artwork: Bitmap?, state: Int, queueIndex: Int,
                          isShuffle: Boolean, mediaId: String?, position: Long): PlaybackState =
            Track(artist.orEmpty(), title.orEmpty(), album.orEmpty(), state, position)
        override fun title() = title
        override fun artist() = artist
        override fun artwork(): Bitmap? = null
        override fun album() = album
        override fun state() = state
        override fun isShuffle() = false
        override fun isPlaying() = state == 3
        override fun position() = position
        override fun queueIndex() = 0
        override fun mediaId() = ""
        override fun progressAt(time: Long) = (position / 1000).toInt()
        override fun durationSec() = 0
        override fun positionUpdatedAt() = 0L
    }
}
