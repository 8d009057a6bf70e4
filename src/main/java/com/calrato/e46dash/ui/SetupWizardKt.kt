package com.calrato.e46dash.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.foundation.layout.Arrangement
import app.zalrotia.ConflictFacts
import app.zalrotia.PauseStore
import app.zalrotia.SetupProfile
import app.zalrotia.SetupStep
import app.zalrotia.ShellAccess
import app.usb.UsbDeviceMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object SetupWizardKt {
    private val columnSpacing = Arrangement.spacedBy(SpacingTokens.SmallSpacing)

    private fun createStepState(): MutableState<SetupStep> = mutableStateOf(SetupStep.CAR)

    private fun currentDraft(state: MutableState<SetupProfile>): SetupProfile = state.value

    private fun setVehicleState(state: MutableState<SetupProfile>, value: SetupProfile) {
        state.value = value
    }

    private fun currentStep(state: MutableState<SetupStep>): SetupStep = state.value

    private fun setCarType(state: MutableState<SetupStep>, value: SetupStep) {
        state.value = value
    }

    private fun getItemState(state: MutableState<ShellAccess?>): ShellAccess? = state.value

    private fun setItemState(state: MutableState<ShellAccess?>, value: ShellAccess) {
        state.value = value
    }

    private fun setCommandResult(state: MutableState<ConflictFacts?>, value: ConflictFacts) {
        state.value = value
    }

    private fun fetchCommandResult(scope: CoroutineScope, context: Context, factsState: MutableState<ConflictFacts?>) {
        scope.launch {
            // The facts are gathered on the IO dispatcher, and the state is written back on the
            // scope's dispatcher.
            val result = withContext(Dispatchers.IO) {
                ReleaseCacheCoroutine(context)
            }
            setCommandResult(factsState, result)
        }
    }

    // Runs the turn-off / turn-on command for [key] in the background and reports the outcome.
    private fun applySetupChoice(
        scope: CoroutineScope,
        running: MutableState<ShellAccess?>,
        statusText: MutableState<Boolean>,
        selectedDevice: MutableState<String?>,
        usbMonitor: UsbDeviceMonitor,
        appContext: Context,
        pauseStore: PauseStore,
        mapCheckStatus: MutableState<String?>,
        carType: MutableState<ConflictFacts?>,
        key: String,
        turnOff: Boolean,
    ) {
        // Without shell access nothing runs, and the busy flag and the previous message are left
        // untouched.
        val shell = getItemState(running) ?: return
        setBooleanState(statusText, true)
        setUnitState(selectedDevice, null)
        scope.launch {
            val outcome = withContext(Dispatchers.IO) {
                ConnectCoroutine(turnOff, appContext, key, shell)
            }
            // The busy flag is cleared before the result is checked, so it drops on both success
            // and failure.
            setBooleanState(statusText, false)
            val reading = outcome.exceptionOrNull()
            val message = if (reading == null) {
                val output = outcome.getOrNull() as String
                // Only a turn-off records the key as paused; a turn-on clears it to null, and the
                // store is then given that same value.
                setStatusText(mapCheckStatus, if (turnOff) key else null)
                pauseStore.setPaused(getStatusText(mapCheckStatus))
                val base = if (turnOff) {
                    "$key is off now. Turn it back on with the same button when you need it."
                } else {
                    "$key is on again."
                }
                // Blank output adds nothing; otherwise it is appended in parentheses, e.g. "X is
                // on again. (done)".
                val details = if (output.isBlank()) "" else " ($output)"
                base + details
            } else {
                "The command did not run: ${reading.message ?: reading.javaClass.simpleName}"
            }
            setUnitState(selectedDevice, message)
            // The device rescan and the facts refresh run after every attempt, including failed
            // ones.
            usbMonitor.rescan()
            fetchCommandResult(scope, appContext, carType)
        }
    }
}
