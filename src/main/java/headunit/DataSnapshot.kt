package headunit

import app.media.PlayerController.PlaybackState

/** The data the phone last sent: what it is playing. */
data class DataSnapshot(val playback: PlaybackState? = null)
