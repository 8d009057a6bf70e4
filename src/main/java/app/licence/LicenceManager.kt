/*
 * Tracks how long the trial has been used and which licence is installed, and turns both into a
 * LicenceState. Usage accrues from the monotonic clock while counting is on between onStart and
 * onStop or tick, capped per step, and is saved to the store with a wall-clock floor. The floor
 * and its monotonic base let trustedNow ignore a wall clock set backward, and advanceClock accepts
 * a forward jump only after the same reading holds. Call load, or refresh, which loads on first
 * use, before tick. Licence checks are cached for a minute of trusted time.
 */
package app.licence

import android.content.Context
import com.calrato.e46dash.licence.Licence
import java.io.File
import java.io.IOException

/**
 * The store defaults to a TrialStateFile in filesDir, and the signature defaults to Unchecked, so
 * computeState reports no signature problem unless one is passed in.
 */
class LicenceManager(
    private val device: DeviceKey,
    private val filesDir: File,
    private val appVersion: String,
    private val clock: TimeSource = SystemClock2,
    private val verifier: LicenceVerifier = LicenceVerifier(),
    private val store: LicenceStore = TrialStateFile(filesDir),
    private val licenceLengthSeconds: Long = TRIAL_SECONDS,
    private val signature: VerifyResult2 = VerifyResult2.Unchecked.INSTANCE,
    private val hardwareFingerprint: () -> String? = { null },
) {
    // Last computed state. Only refresh, load, tick and a successful install update it; onStart
    // and onStop leave it as it is.
    var state: LicenceState = LicenceState.None.INSTANCE
        private set

    // Set only by installLicence: the reason the last install was refused, or null after a
    // successful one.
    var lastStatus: LicenceProblem? = null
        private set

    private var initialised = false
    // Total trial time counted so far, in milliseconds; saved by persist and restored by load.
    private var usedTimeMs = 0L
    // Highest monotonic reading seen, saved as the high-water mark.
    private var lastSeenMs = 0L
    // Highest wall time accepted; zero or less means there is no floor yet.
    private var clockFloorMs = 0L
    // Monotonic reading taken when the floor was last set, so floor plus (elapsed minus base)
    // estimates the current time.
    private var clockBaseMs = 0L
    // A forward-jumped wall reading awaiting confirmation; zero means none. pendingSinceMs is when
    // it was first seen.
    private var pendingMs = 0L
    private var pendingSinceMs = 0L
    // False until the first advanceClock after load, which takes the first-read path.
    private var warmedUp = false
    // Monotonic mark from which the next usage accrues; null means usage is not being counted.
    private var pausedAtMs: Long? = null
    private var lastSaveMs = 0L
    private var licence: Licence? = null
    // Problem found in the stored token; while set, computeState returns Invalid.
    private var cachedStatus: LicenceProblem? = null
    // Result of the last verify and the trusted time it was made, reused by verifyLicence.
    private var cachedVerify: ValidationResult? = null
    private var verifiedAtMs = 0L
    private var clockSuspect = false

    val deviceId: String
        get() = device.deviceCode

    val deviceName: String
        get() = device.publicKeyBase64

    val isVerifierReady: Boolean
        get() = verifier.hasSellerKeys()

    // Builds the request from device identity, version and licence status; the fingerprint is sent
    // as null unless it is well formed.
    fun diagnostics(): LicenceRequest = LicenceRequest(
        device.publicKeyBase64,
        device.deviceCode,
        appVersion,
        clock.nowMs,
        LicenceStatusKt.isLicensed(state),
        "e46-dash-full",
        hardwareFingerprint()?.takeIf(FingerprintHasher.INSTANCE::isWellFormed),
    )

    fun licenceFile(): File = diagnostics().writeTo(filesDir)

    // The raw text is passed on only for an Ok result; a Rejected result never reaches the store.
    fun installLicence(bytes: ByteArray): LicenceState {
        val parsed = LicenceParser.INSTANCE.parseBytes(bytes)
        return applyParsed(parsed, (parsed as? VerifyResult.Ok)?.text.orEmpty())
    }

    // Counts usage up to now, stops counting, then saves.
    fun onStop() {
        accumulateUsage()
        pausedAtMs = null
        persist()
    }

    fun onStart() {
        // Starts counting only if counting is off, so repeated calls keep the first mark.
        if (pausedAtMs == null) pausedAtMs = clock.elapsedMs
    }

    // Drops the cached check so the stored token is verified again.
    fun refresh(): LicenceState {
        if (!initialised) return load()
        advanceClock()
        cachedVerify = null
        loadStored()
        state = computeState()
        return state
    }

    fun load(): LicenceState {
        val elapsed = clock.elapsedMs
        val stored = store.licence
        if (stored != null) {
            usedTimeMs = stored.usedMs
            // The high-water mark never goes below what was saved. A negative saved wall time
            // becomes 0, meaning no floor.
            lastSeenMs = maxOf(stored.highWaterMonoMs, elapsed)
            clockFloorMs = stored.lastWallMs.coerceAtLeast(0L)
        } else {
            usedTimeMs = 0
            lastSeenMs = elapsed
            clockFloorMs = 0
        }
        // Anchors the floor at this moment, so msSinceBase starts from zero.
        clockBaseMs = elapsed
        pendingMs = 0
        warmedUp = false
        clockSuspect = false
        lastSaveMs = elapsed
        pausedAtMs = null
        initialised = true
        cachedVerify = null

        // Runs with warmedUp false, so the first-read rules in advanceClock apply.
        advanceClock()
        loadStored()
        state = computeState()
        return state
    }

    fun tick(): LicenceState {
        accumulateUsage()
        advanceClock()
        // Saves at most once per SAVE_INTERVAL_MS of monotonic time.
        if (clock.elapsedMs - lastSaveMs >= SAVE_INTERVAL_MS) persist()
        state = computeState()
        return state
    }

    fun remainingSeconds(): Long {
        // Example: a 100 s length and 30_500 ms used leave 69_500 ms, which gives 69 s; overuse
        // clamps to 0.
        val remainingMs = (licenceLengthSeconds * 1000 - usedTimeMs).coerceAtLeast(0L)
        return remainingMs / 1000
    }

    private fun verifyLicence(licence: Licence, nowMs: Long): ValidationResult {
        val cached = cachedVerify
        // The cache holds only when trusted time has not gone back and is less than
        // VERIFY_EVERY_MS past the last check.
        if (cached != null && nowMs >= verifiedAtMs && nowMs - verifiedAtMs < VERIFY_EVERY_MS) return cached
        return verifier.verify(licence, device.identity, nowMs).also {
            cachedVerify = it
            verifiedAtMs = nowMs
        }
    }

    private fun applyParsed(result: VerifyResult, raw: String): LicenceState {
        if (!initialised) load()
        advanceClock()
        when (result) {
            is VerifyResult.Rejected -> lastStatus = result.problem
            is VerifyResult.Ok -> {
                val licence = result.licence
                // Verified directly against trusted time, bypassing the cache.
                val check = verifier.verify(licence, device.identity, trustedNow())
                // Expired or revoked licences may be installed so the state can show them; unbound
                // ones are refused here, although loadStored keeps them.
                val valid = check is ValidationResult.Valid ||
                    (check is ValidationResult.Refused && check.problem in EXPIRED_STATES)
                when {
                    !valid -> lastStatus = (check as ValidationResult.Refused).problem
                    isForeignLicence(licence) -> lastStatus = LicenceProblem.FOREIGN_LICENCE
                    else -> {
                        try {
                            // If the write fails, the licence is still applied for this session.
                            store.setToken(raw)
                        } catch (e: IOException) {
                            // a failed write is ignored
                        }
                        this.licence = licence
                        cachedStatus = null
                        lastStatus = null
                        // Seeds the cache so computeState does not verify again.
                        cachedVerify = check
                        verifiedAtMs = trustedNow()
                        state = computeState()
                    }
                }
            }
        }
        return state
    }

    // A different licence is refused while the current one is still in force; it may replace the
    // current one once that one is refused (unbound, expired or revoked).
    private fun isForeignLicence(licence: Licence): Boolean {
        val current = this.licence ?: return false
        if (current.licenceId == licence.licenceId) return false
        // Goes through verifyLicence, so a recent cached result is reused.
        return verifyLicence(current, trustedNow()) is ValidationResult.Valid
    }

    private fun loadStored() {
        // Cleared first, so a missing or bad token leaves no licence.
        licence = null
        cachedStatus = null
        val line = store.token ?: return
        when (val parsed = LicenceParser.INSTANCE.parse(line)) {
            is VerifyResult.Rejected -> cachedStatus = parsed.problem
            is VerifyResult.Ok -> {
                val check = verifier.verify(parsed.licence, device.identity, trustedNow())
                // Keeps expired, revoked and unbound licences so computeState can map each to its
                // own state.
                val acceptable = check is ValidationResult.Valid ||
                    (check is ValidationResult.Refused && check.problem in REJECTED_STATES)
                if (acceptable) {
                    licence = parsed.licence
                    cachedVerify = check
                    verifiedAtMs = trustedNow()
                } else {
                    cachedStatus = (check as ValidationResult.Refused).problem
                }
            }
        }
    }

    private fun computeState(): LicenceState {
        // A signature problem wins over a token problem, which wins over the licence; with no
        // licence the state is a plain Trial.
        signatureStatus()?.let { return LicenceState.Invalid(it) }
        cachedStatus?.let { return LicenceState.Invalid(it) }
        val active = licence ?: return rebindState(null)
        val now = trustedNow()
        return when (val check = verifyLicence(active, now)) {
            is ValidationResult.Valid -> LicenceState.Active(active.payload.expiresAtMs)
            else -> when ((check as ValidationResult.Refused).problem) {
                // When there is no expiry time, trusted now is used.
                LicenceProblem.EXPIRED -> LicenceState.Expired(active.payload.expiresAtMs ?: now)
                LicenceProblem.REVOKED_LICENCE -> LicenceState.Revoked(CancelReason.LICENCE_ID)
                LicenceProblem.REVOKED_DEVICE -> LicenceState.Revoked(CancelReason.DEVICE_CODE)
                // An unbound licence falls back to the trial, with rebind details; an exhausted
                // one reports 0 rebinds and the exhausted flag.
                LicenceProblem.NOT_BOUND ->
                    rebindState(Rebind(device.deviceCode, active.payload.rebindsLeft, false))
                LicenceProblem.REBIND_EXHAUSTED ->
                    rebindState(Rebind(device.deviceCode, 0, true))
                else -> LicenceState.Invalid(check.problem)
            }
        }
    }

    // Always a Trial carrying the remaining trial seconds.
    private fun rebindState(rebind: Rebind? = null) =
        LicenceState.Trial(remainingSeconds(), rebind)

    // Unchecked is treated the same as Match.
    private fun signatureStatus(): LicenceProblem? = when (signature) {
        is VerifyResult2.Mismatch -> LicenceProblem.RESIGNED
        is VerifyResult2.Absent -> LicenceProblem.NO_CERTIFICATE
        else -> null
    }

    private fun accumulateUsage() {
        val paused = pausedAtMs ?: return
        val nowMs = clock.elapsedMs
        val delta = nowMs - paused
        // With no positive delta, the mark is moved to now and nothing is added.
        if (delta <= 0) {
            pausedAtMs = nowMs
            return
        }
        // Example: mark 10_000, now 400_000, delta 390_000; only 120_000 is added.
        usedTimeMs += delta.coerceAtMost(MAX_USAGE_STEP_MS)
        pausedAtMs = nowMs
        lastSeenMs = maxOf(lastSeenMs, nowMs)
    }

    private fun persist() {
        // Advances the clock first so the saved floor is current.
        advanceClock()
        val elapsed = clock.elapsedMs
        lastSeenMs = maxOf(lastSeenMs, elapsed)
        lastSaveMs = elapsed
        try {
            store.setLicence(StoredState(usedTimeMs, lastSeenMs, clockFloorMs))
        } catch (e: IOException) {
            // a failed write is ignored
        }
    }

    // Example: floor 1_000_000, base 50_000, elapsed 80_000 and wall 900_000 return 1_030_000.
    private fun trustedNow(): Long {
        val now = clock.nowMs
        return if (clockFloorMs <= 0) now
        else now.coerceAtLeast(saturatedAdd(clockFloorMs, msSinceBase(clock.elapsedMs)))
    }

    private fun advanceClock() {
        val wall = clock.nowMs
        val elapsed = clock.elapsedMs
        val firstRead = !warmedUp
        warmedUp = true
        // With no floor, any wall reading is accepted.
        if (clockFloorMs <= 0) {
            updateClock(wall, elapsed)
            return
        }
        // On the first read a wall time at or ahead of floor minus tolerance is accepted, however
        // far ahead. One more than 366 days behind resets the floor. Anything between keeps the
        // floor.
        if (firstRead) {
            when {
                wall >= clockFloorMs - CLOCK_TOLERANCE_MS -> updateClock(wall, elapsed)
                clockFloorMs - wall > CLOCK_PLAUSIBLE_MS -> resetClock(wall, elapsed)
                else -> {
                    clockSuspect = true
                    pendingMs = 0
                }
            }
            return
        }
        // Floor plus monotonic time since base plus tolerance; a wall reading beyond it counts as
        // a forward jump.
        val anchored = saturatedAdd(
            saturatedAdd(clockFloorMs, msSinceBase(elapsed)),
            CLOCK_TOLERANCE_MS,
        )
        when {
            wall <= anchored -> {
                if (wall >= clockFloorMs - CLOCK_TOLERANCE_MS) {
                    updateClock(wall, elapsed)
                } else if (clockFloorMs - wall > CLOCK_PLAUSIBLE_MS) {
                    resetClock(wall, elapsed)
                } else {
                    clockSuspect = true
                    pendingMs = 0
                }
            }
            else -> {
                // A jump is adopted only when the pending value equals the current wall reading
                // and was first seen at least CLOCK_STABLE_MS ago; a different reading restarts
                // the wait.
                if (pendingMs == wall && elapsed - pendingSinceMs >= CLOCK_STABLE_MS) {
                    resetClock(wall, elapsed)
                } else if (pendingMs != wall) {
                    pendingMs = wall
                    pendingSinceMs = elapsed
                }
            }
        }
    }

    // Only raises the floor; resetClock may lower it.
    private fun updateClock(wall: Long, elapsed: Long) {
        if (wall > clockFloorMs) clockFloorMs = wall
        clockBaseMs = elapsed
        pendingMs = 0
        clockSuspect = false
    }

    private fun resetClock(wall: Long, elapsed: Long) {
        clockFloorMs = wall
        clockBaseMs = elapsed
        pendingMs = 0
        clockSuspect = false
    }

    // Returns 0 when the monotonic reading is not past the base.
    private fun msSinceBase(now: Long): Long =
        if (now > clockBaseMs) now - clockBaseMs else 0L

    companion object Factory {
        private const val TRIAL_SECONDS = 1_209_600L
        private const val MAX_USAGE_STEP_MS = 120_000L
        private const val SAVE_INTERVAL_MS = 60_000L
        private const val CLOCK_TOLERANCE_MS = 300_000L
        /**
         * A wall clock more than 366 days behind the floor is treated as a reset rather than kept
         * back.
         */
        private const val CLOCK_PLAUSIBLE_MS = 366L * 24 * 60 * 60 * 1000
        private const val CLOCK_STABLE_MS = 600_000L
        private const val VERIFY_EVERY_MS = 60_000L

        private val EXPIRED_STATES = setOf(
            LicenceProblem.EXPIRED,
            LicenceProblem.REVOKED_LICENCE,
            LicenceProblem.REVOKED_DEVICE,
        )
        private val UNBOUND_STATES = setOf(
            LicenceProblem.NOT_BOUND,
            LicenceProblem.REBIND_EXHAUSTED,
        )
        /**
         * The problems loadStored still accepts for a stored licence.
         */
        private val REJECTED_STATES = EXPIRED_STATES + UNBOUND_STATES

        /**
         * Wires the device key, signing check and fingerprint to the platform context.
         */
        fun create(context: Context, appVersion: String): LicenceManager = LicenceManager(
            device = DeviceKey.open(context.filesDir),
            filesDir = context.filesDir,
            appVersion = appVersion,
            clock = SystemClock2,
            signature = AppSigner.INSTANCE.identify(context),
            hardwareFingerprint = { DeviceInfoProvider.INSTANCE.getFingerprint(context) },
        )

        // Adds without wrapping around; clamps to the Long range on overflow.
        private fun saturatedAdd(a: Long, b: Long): Long {
            // Example: Long.MAX_VALUE - 1 plus 5 returns Long.MAX_VALUE instead of wrapping
            // negative.
            val sum = a + b
            return when {
                b > 0 && sum < a -> Long.MAX_VALUE
                b < 0 && sum > a -> Long.MIN_VALUE
                else -> sum
            }
        }
    }
}
