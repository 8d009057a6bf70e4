/*
 * Holds one process-wide EntitlementManager and forwards calls to it. start() starts
 * LicenceRepository first, because the factory takes its engine with !!, then creates and starts
 * the manager. Every accessor other than state and isPro() throws IllegalStateException until that
 * has run.
 */
package com.calrato.e46dash.entitlement

import android.app.Activity
import android.content.Context
import app.licence.LicenceRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The app-wide entitlement: one manager over LicenceRepository's own licence engine. Until start() runs, nothing is Pro. */
object AppEntitlement {
    private var manager: EntitlementManager? = null

    /**
     * Before start(), each read returns a new flow holding None that no manager updates.
     */
    val state: StateFlow<EntitlementState>
        get() = manager?.state ?: MutableStateFlow(EntitlementState.None.INSTANCE)

    /** Builds and starts the manager once per process; later calls return the same one. */
    fun start(context: Context, appVersion: String): EntitlementManager = manager ?: run {
        // Only the application context is passed on, not the one given.
        val app = context.applicationContext
        LicenceRepository.INSTANCE.start(app, appVersion)
        EntitlementFactory.INSTANCE.create(app, appVersion, LicenceRepository.INSTANCE.engine!!)
            .also { manager = it; it.start() }
    }

    private fun started() = checkNotNull(manager) { "AppEntitlement.start has not run" }

    fun channel() = started().channel

    fun deviceCode() = started().deviceCode

    fun isPro() = state.value.isPro

    fun launchPurchase(activity: Activity, onDone: (PurchaseResult) -> Unit) =
        started().launchPurchase(activity) { onDone(it.toPurchaseResult()) }

    fun activateKey(key: String, onDone: (PurchaseResult) -> Unit) =
        started().activateKey(key) { onDone(it.toPurchaseResult()) }

    fun checkoutUrl() = started().checkoutUrl()

    fun checkoutIntent() = started().checkoutIntent()

    /**
     * Notice maps to Error and Failure to Failed; Cancelled is never produced here.
     */
    private fun ActivationResult.toPurchaseResult() = when (this) {
        ActivationResult.Success -> PurchaseResult.Unlocked
        is ActivationResult.Failure -> PurchaseResult.Failed(message)
        is ActivationResult.Notice -> PurchaseResult.Error(message)
    }
}
