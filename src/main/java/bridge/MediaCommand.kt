package bridge

/** A media key sent to the phone over the head-unit session. */
enum class MediaCommand { PREVIOUS, PLAY_PAUSE, NEXT }
