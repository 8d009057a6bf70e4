/*
 * Handles the key-based unlock. activateKey rejects a blank key, then runs activateRemote on an IO
 * coroutine: the key is activated for this device, the reply's status and product are checked, the
 * returned activation id is validated, and the grant is stored offline. The result comes back on
 * the main thread. restore makes no network call and reports what recompute() derives,
 * launchPurchase only returns a notice, and start runs the base start before launching the
 * update-manifest check.
 */
package com.calrato.e46dash.entitlement

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import app.licence.LicenceManager

import java.time.Instant

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * DIRECT channel: activation-key CHECKOUT (a web page) plus in-app REDEMPTION of the key.
 */
class DirectEntitlementManager(context: Context, licence: LicenceManager) :
    BaseEntitlementManager(context, licence) {

    override val channel: InstallChannel = InstallChannel.DIRECT
    /**
     * The SupervisorJob keeps one failed activation from cancelling the scope, so later
     * activateKey calls can still launch.
     */
    private val io = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Activates the key for this device, validates the resulting activation for the product and stores the
     * grant offline.
     */
    private fun activateRemote(trimmed: String, orgId: String, benefitId: String): ActivationResult {
        val client = PolarClient
        // Each step below returns at its first failure, so grantOffline is reached only after
        // activation, status, product and validation checks have all passed.
        val activated = client.activate(trimmed, orgId, deviceCode, androidId)
        if (activated is PolarClient.Response.Error) {
            return ActivationResult.Failure(activated.message)
        }
        val activatedJson = (activated as PolarClient.Response.Ok).json
        if (client.statusOf(activatedJson) != "granted") {
            return ActivationResult.Failure("This activation key is not active (it may have been revoked).")
        }
        if (client.benefitIdOf(activatedJson) != benefitId) {
            return ActivationResult.Failure("This key is for a different product.")
        }
        // The activation id is required both by validate and by the stored grant; a reply without
        // one stops the flow before validation.
        val activationId = client.activationIdOf(activatedJson)
            ?: return ActivationResult.Failure("Activation returned no device reference.")
        val validated = client.validate(trimmed, orgId, activationId)
        if (validated is PolarClient.Response.Error) {
            return ActivationResult.Failure(validated.message)
        }
        val validatedJson = (validated as PolarClient.Response.Ok).json
        if (!client.isGrantedFor(validatedJson, benefitId)) {
            return ActivationResult.Failure("This key is not valid for this product.")
        }
        // A missing or unparseable expiry arrives here as null and is passed to grantOffline
        // unchanged.
        val expiresAtMs = parseExpires(client.expiresAtOf(validatedJson))
        if (grantOffline(EntitlementSource.POLAR, activationId, orgId, benefitId, expiresAtMs)) {
            return ActivationResult.Success
        }
        return ActivationResult.Failure("Could not store the unlock on this unit.")
    }

    /** ISO-8601 instant to epoch millis; null when missing or unparseable. */
    private fun parseExpires(iso: String?): Long? {
        // A value with no time or zone part makes Instant.parse throw, so it yields null, the same
        // as a missing value.
        if (iso.isNullOrEmpty()) return null
        return try {
            Instant.parse(iso).toEpochMilli()
        } catch (e: Exception) {
            null
        }
    }

    override fun activateKey(key: String, onDone: (ActivationResult) -> Unit) {
        if ("YOUR_POLAR_ORGANIZATION_ID".isEmpty() || "YOUR_DIRECT_BENEFIT_ID".isEmpty()) {
            onDone(ActivationResult.Failure("This build has no activation shop configured yet."))
            return
        }
        // Trimming first means an all-whitespace key is rejected here, synchronously and without
        // any network call.
        val trimmed = key.trim()
        if (trimmed.isEmpty()) {
            onDone(ActivationResult.Failure("Enter the activation key from your receipt."))
            return
        }
        io.launch {
            val result = activateRemote(trimmed, "YOUR_POLAR_ORGANIZATION_ID", "YOUR_DIRECT_BENEFIT_ID")
            // The remote path always calls onDone on the main thread, while the early failures
            // above call it on the caller's thread.
            withContext(Dispatchers.Main) { onDone(result) }
        }
    }

    /** The checkout page, or null when no checkout link is configured. */
    override fun checkoutUrl(): String? =
        "https://buy.polar.sh/YOUR_POLAR_CHECKOUT_LINK".takeIf { it.isNotEmpty() }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the caller start this view intent from a non-Activity context.
     */
    override fun checkoutIntent(): Intent? = checkoutUrl()
        ?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }

    override fun launchPurchase(activity: Activity, onDone: (ActivationResult) -> Unit) =
        onDone(ActivationResult.Notice("This build unlocks with an activation key."))

    override fun restore(onDone: (ActivationResult) -> Unit) {
        // No network here; this reports whatever recompute() derives: Pro, or the state described.
        onDone(recompute().let { if (it.isPro) ActivationResult.Success else ActivationResult.Notice(it.describe()) })
    }

    /** Also checks the update manifest; a quiet no-op when nothing newer is published. */
    override fun start(): EntitlementState {
        // The base state is taken first; check only launches a coroutine, so start returns without
        // waiting on the network.
        val s = super.start()
        DashUpdateChecker.check(context)
        return s
    }
}
