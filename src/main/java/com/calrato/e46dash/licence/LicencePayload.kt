package com.calrato.e46dash.licence

import java.time.Instant

/**
 * The payload of a device-bound licence.
 */
data class LicencePayload(
    val formatVersion: Int,
    val licenceId: String,
    val productId: String,
    val buyerEmailHash: String,
    val devicePublicKey: String,
    val acceptedKeys: List<String>,
    val issuedAt: String,
    val expiresAt: String?,
    val features: List<String>,
    val maxRebinds: Int,
    val rebindsLeft: Int,
    val revokedIds: List<String>,
    val sellerNote: String?,
) {
    /**
     * Parsed once on first access. Days are whole days truncated toward zero, so 36 hours left
     * gives 1.
     */
    val expiresAtMs: Long? by lazy {
        expiresAt?.let {
            try {
                Instant.parse(it).toEpochMilli()
            } catch (e: Exception) {
                // An unparseable expiry is treated the same as no expiry.
                null
            }
        }
    }

    /** Whole days until expiry relative to [nowMs]; null when there is no parseable expiry. */
    fun daysLeft(nowMs: Long): Long? = expiresAtMs?.let { (it - nowMs) / (24L * 60 * 60 * 1000) }
}
