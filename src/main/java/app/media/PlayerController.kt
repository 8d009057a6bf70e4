package app.media

import android.graphics.Bitmap
import bridge.HeadUnitBridge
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
import util.ObjectReleaser

object PlayerController {
    private val stateFlow = MutableStateFlow<PlaybackState?>(value = null)
    val state: StateFlow<PlaybackState?> = stateFlow
    /**
     * Collected eagerly on its own scope from startup; PlaybackCollector maps every state to
     * false, so this stays false.
     */
    val stateIn: StateFlow<Boolean> = PlaybackCollector(source = state).stateIn(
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
    }

    // Reports false for every value of the source flow.
    class PlaybackCollector(private val source: Flow<PlaybackState?>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) = source.collect { collector.emit(false) }
    }

    /**
     * Only PLAY_PAUSE clears the current state after sending; NEXT and PREVIOUS leave it as is.
     */
    private fun dispatchCommand(command: MediaCommand) {
        HeadUnitBridge.bridge().send(command)
        if (command == MediaCommand.PLAY_PAUSE) {
            stateFlow.value = null
        }
    }

    /**
     * Leaves updateJob running, since the collector in ensureUpdating calls reset and cancelling
     * it would end collection.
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
        // Each incoming command is released before the state is reset.
        updateJob = scope.launch { HeadUnitBridge.bridge().commands().collect { mediaCommand -> ObjectReleaser.release(mediaCommand); reset() } }
    }
}
