package app.media

import android.graphics.Bitmap
import headunit.HeadUnitBridge
import bridge.MediaCommand
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

object PlayerController {
    private val stateFlow = MutableStateFlow<PlaybackState?>(value = null)
    val state: StateFlow<PlaybackState?> = stateFlow
    /**
     * Collected eagerly on its own scope from startup; true while there is a state to show.
     */
    val active: StateFlow<Boolean> = PlaybackCollector(source = state).stateIn(
        scope = CoroutineScope(context = SupervisorJob() + Dispatchers.Default),
        started = SharingStarted.Eagerly,
        initialValue = false
    )

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var updateJob: Job? = null
    private var stopJob: Job? = null

    private var retryCount = 0

    @Volatile
    private var artwork: Bitmap? = null

    abstract class PlaybackState {
        private var title: String? = null
        private var artist: String? = null
        private var album: String? = null
        private var artwork: Bitmap? = null
        private var state: Int = 0
        private var queueIndex: Int = 0
        private var isShuffle: Boolean = false
        private var mediaId: String? = null
        private var position: Long = 0L

        abstract fun copy(
            title: String? = this.title,
            artist: String? = this.artist,
            album: String? = this.album,
            artwork: Bitmap? = this.artwork,
            state: Int = this.state,
            queueIndex: Int = this.queueIndex,
            isShuffle: Boolean = this.isShuffle,
            mediaId: String? = this.mediaId,
            position: Long = this.position
        ): PlaybackState

        abstract fun title(): String?

        abstract fun artist(): String?

        abstract fun artwork(): Bitmap?

        abstract fun album(): String?

        abstract fun state(): Int

        abstract fun isShuffle(): Boolean

        abstract fun isPlaying(): Boolean

        abstract fun position(): Long

        abstract fun queueIndex(): Int

        abstract fun mediaId(): String?

        abstract fun progressAt(time: Long): Int

        /** The track's length in seconds, 0 when the phone gives none. */
        abstract fun durationSec(): Int

        /** When the phone last reported the position, in elapsed-realtime milliseconds. */
        abstract fun positionUpdatedAt(): Long
    }

    // Reports whether each value of the source flow is a state.
    class PlaybackCollector(private val source: Flow<PlaybackState?>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) = source.collect { collector.emit(it != null) }
    }

    /**
     * The state changes when the phone reports back through the session's data.
     */
    private fun dispatchCommand(command: MediaCommand) {
        HeadUnitBridge.session.send(command)
    }

    /**
     * Leaves updateJob running, so the next state the phone reports is shown again.
     */
    fun reset() {
        stopJob?.cancel()
        stateFlow.value = null
        retryCount = 0
        artwork = null
    }

    fun skipNext() = dispatchCommand(MediaCommand.NEXT)

    fun playPause() = dispatchCommand(MediaCommand.PLAY_PAUSE)

    fun skipPrevious() = dispatchCommand(MediaCommand.PREVIOUS)

    /**
     * Launches a new collector only when none is active, so repeated calls keep a running one.
     */
    fun ensureUpdating() {
        val currentJob = updateJob
        if (currentJob?.isActive == true) return
        // The phone's playback as the head-unit session reports it.
        updateJob = scope.launch { HeadUnitBridge.session.data.collect { snapshot -> stateFlow.value = snapshot.playback } }
    }
}
