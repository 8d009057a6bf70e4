package com.calrato.e46dash.entitlement

import android.app.Activity
import android.content.Intent
import kotlinx.coroutines.flow.StateFlow

/** The entitlement of this unit over the licence engine, and the ways one install channel unlocks Pro. */
interface EntitlementManager {
    val channel: InstallChannel
    val state: StateFlow<EntitlementState>
    val deviceCode: String

    fun start(): EntitlementState
    fun tick(): EntitlementState
    fun refresh(): EntitlementState
    fun onForeground()
    fun onBackground()
    fun trialSecondsLeft(): Long
    fun activateKey(key: String, onDone: (ActivationResult) -> Unit)
    fun launchPurchase(activity: Activity, onDone: (ActivationResult) -> Unit)
    fun restore(onDone: (ActivationResult) -> Unit)

    /** The checkout page, or null on a channel without one. */
    fun checkoutUrl(): String? = null

    fun checkoutIntent(): Intent? = null
}
