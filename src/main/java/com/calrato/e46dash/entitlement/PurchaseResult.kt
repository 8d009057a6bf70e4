package com.calrato.e46dash.entitlement

/** An [ActivationResult] as the Unlock screen words it. */
sealed class PurchaseResult {
    object Unlocked : PurchaseResult()
    object Cancelled : PurchaseResult()
    data class Failed(val message: String) : PurchaseResult()
    data class Error(val message: String) : PurchaseResult()
}
