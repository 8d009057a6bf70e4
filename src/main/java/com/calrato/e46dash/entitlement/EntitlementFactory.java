package com.calrato.e46dash.entitlement;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import app.licence.LicenceManager;

/**
 * Builds the direct entitlement manager over the shared licence engine.
 */
public final class EntitlementFactory {
    public static final EntitlementFactory INSTANCE = new EntitlementFactory();

    private EntitlementFactory() {
    }

    /**
     * @param context any context.
     * @param appVersion unused.
     * @param licence the shared engine, injected (collaborator, not wrapped).
     */
    public final EntitlementManager create(Context context, String appVersion, LicenceManager licence) {
        // appVersion is null-checked even though it is not used.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appVersion, "appVersion");
        Intrinsics.checkNotNullParameter(licence, "licence");
        // Always returns the direct manager; no install channel is consulted here.
        return new DirectEntitlementManager(context, licence);
    }

    public static final int $stable = 0;
}
