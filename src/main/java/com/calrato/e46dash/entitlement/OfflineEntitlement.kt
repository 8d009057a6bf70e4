package com.calrato.e46dash.entitlement

/**
 * A stored grant, bound to a device and to the organization and product that issued it.
 */
data class OfflineEntitlement(
    val source: EntitlementSource,
    val androidId: String,
    val devicePublicKey: String,
    val activationId: String?,          // activation id this grant is bound to
    val organizationId: String?,        // org that issued the grant
    val benefitId: String?,             // per-product key
    val activatedAtMs: Long,
    val expiresAtMs: Long?,
)
