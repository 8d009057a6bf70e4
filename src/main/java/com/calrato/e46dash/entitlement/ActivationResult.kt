package com.calrato.e46dash.entitlement

/** Outcome of a key activation, purchase or restore (app.licence.ActivationResult is the QR's). */
sealed class ActivationResult {
    object Success : ActivationResult()
    data class Failure(val message: String) : ActivationResult()
    data class Notice(val message: String) : ActivationResult()
}
