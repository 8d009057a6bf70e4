package app.licence

/** The trial record of licence-trial.json: foreground time used, the elapsed-time high water and the wall-clock floor. */
data class StoredState(val usedMs: Long, val highWaterMonoMs: Long, val lastWallMs: Long)
