/*
 * Decides whether the app runs as Pro, on trial or locked, and publishes the answer as a state
 * flow. A signed entitlement file in the app's files directory takes priority: recompute reads it
 * and verifies it against this device, and only when that fails does it map the licence manager's
 * state onto EntitlementState. grantOffline creates and signs that file and then recomputes.
 * start, tick and refresh call the licence manager first and recompute after, so each published
 * value reflects the licence as just updated. Subclasses reach the shared collaborators through
 * the protected getters.
 */
package com.calrato.e46dash.entitlement;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.Charsets;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import android.content.Context;
import android.content.Intent;

import app.licence.Base64Url;
import app.licence.DeviceInfoProvider;
import app.licence.DeviceSigner;
import app.licence.LicenceManager;
import app.licence.LicenceState;

import java.io.File;

/**
 * Shared EntitlementManager base. Composes the LicenceManager and checks a signed
 * offline entitlement (entitlement.json) first, falling back to the licence state.
 */
public abstract class BaseEntitlementManager implements EntitlementManager {
    private final Context context;
    private final LicenceManager licence;

    private final File filesDir;
    private final String androidId;
    private final DeviceSigner signer;

    /**
     * Starts as None so collectors have a value before start runs; every later write goes through
     * publish.
     */
    private final MutableStateFlow<EntitlementState> _state =
            StateFlowKt.MutableStateFlow(EntitlementState.None.INSTANCE);

    public BaseEntitlementManager(Context context, LicenceManager licence) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(licence, "licence");
        this.context = context;
        this.licence = licence;
        File fd = context.getFilesDir();
        Intrinsics.checkNotNullExpressionValue(fd, "getFilesDir(...)");
        this.filesDir = fd;
        String id = DeviceInfoProvider.INSTANCE.readAndroidId(context);
        // A missing Android ID is stored as an empty string. The verifier then skips its Android
        // ID check, and grantOffline writes an empty android_id.
        this.androidId = id != null ? id : "";
        // The signer is built from the files directory and the licence's device name; grantOffline
        // treats a null signer as unable to grant.
        this.signer = DeviceSigner.Companion.create(fd, licence.getDeviceName());
        // Exposes the mutable flow only through the read-only StateFlow type, so outside code
        // cannot publish into it.
        this.state = this._state;
    }

    @Override
    public Intent checkoutIntent() {
        return EntitlementManager.super.checkoutIntent();
    }

    @Override
    public String checkoutUrl() {
        return EntitlementManager.super.checkoutUrl();
    }

    protected final Context getContext() {
        return this.context;
    }

    protected final LicenceManager getLicence() {
        return this.licence;
    }

    protected final File getFilesDir() {
        return this.filesDir;
    }

    protected final String getAndroidId() {
        return this.androidId;
    }

    protected final DeviceSigner getSigner() {
        return this.signer;
    }

    @Override
    public String getDeviceCode() {
        return this.licence.getDeviceId();
    }

    private final StateFlow<EntitlementState> state;
    @Override
    public StateFlow<EntitlementState> getState() {
        return this.state;
    }

    /**
     * Writes a signed offline entitlement for this device and returns true only after it is stored
     * and published. It returns false without touching the file if there is no signer or signing
     * yields null. An exception while writing propagates and skips the recompute.
     */
    protected final boolean grantOffline(
            EntitlementSource source,
            String activationId,
            String organizationId,
            String benefitId,
            Long expiresAtMs) {
        Intrinsics.checkNotNullParameter(source, "source");
        DeviceSigner signer2 = this.signer;
        if (signer2 == null) return false;
        // The device name goes into the device_key slot, the same value recompute later hands the
        // verifier to compare against; activatedAtMs is the current time.
        OfflineEntitlement e = new OfflineEntitlement(source, this.androidId, this.licence.getDeviceName(), activationId, organizationId, benefitId, System.currentTimeMillis(), expiresAtMs);
        OfflineEntitlementCodec codec = OfflineEntitlementCodec.INSTANCE;
        String payloadJson = codec.serialize(e);
        // The exact UTF-8 bytes of this JSON text are signed, and the same text is stored verbatim
        // in the envelope so verification sees identical bytes.
        byte[] payloadBytes = payloadJson.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(payloadBytes, "getBytes(...)");
        byte[] sigRaw = signer2.sign(payloadBytes);
        if (sigRaw == null) return false;
        String sigB = Base64Url.INSTANCE.encode(sigRaw);
        EntitlementFileStore.INSTANCE.writeFile(this.filesDir, codec.wrapPayload(payloadJson, sigB));
        recompute();
        return true;
    }

    // ── Resolution ─────────────────────────────────────────────────────────

    protected final EntitlementState recompute() {
        // A verified offline file wins over the licence: with a valid file the state is Pro with
        // the file's source and expiry, even if the licence is expired or revoked. A missing,
        // malformed, mismatched, expired or badly signed file falls through to the licence state.
        String raw = EntitlementFileStore.INSTANCE.readFile(this.filesDir);
        if (raw != null) {
            OfflineEntitlement e = OfflineEntitlementVerifier.INSTANCE.verify(raw, this.licence.getDeviceName(), this.androidId, System.currentTimeMillis());
            if (e != null) return publish(new EntitlementState.Pro(e.getSource(), e.getExpiresAtMs()));
        }
        LicenceState ls = this.licence.getState();
        EntitlementState r;
        // An active licence maps to Pro from SELLER_LICENCE carrying the licence's expiry; the
        // other states copy their fields across unchanged.
        if (ls instanceof LicenceState.Active) {
            r = new EntitlementState.Pro(EntitlementSource.SELLER_LICENCE, ((LicenceState.Active) ls).getExpiresAtMs());
        } else if (ls instanceof LicenceState.Trial) {
            LicenceState.Trial ls2 = (LicenceState.Trial) ls;
            r = new EntitlementState.Trial(ls2.getSecondsLeft(), ls2.getRebind());
        } else if (ls instanceof LicenceState.Expired) {
            r = new EntitlementState.Expired(((LicenceState.Expired) ls).getExpiredAtMs());
        } else if (ls instanceof LicenceState.Revoked) {
            r = new EntitlementState.Revoked(((LicenceState.Revoked) ls).getReason());
        } else if (ls instanceof LicenceState.Invalid) {
            r = new EntitlementState.Invalid(((LicenceState.Invalid) ls).getProblem());
        } else {
            // Any LicenceState other than the five handled types and None throws, so a new licence
            // state needs a branch here.
            if (!Intrinsics.areEqual(ls, LicenceState.None.INSTANCE)) {
                throw new NoWhenBranchMatchedException();
            }
            r = EntitlementState.None.INSTANCE;
        }
        return publish(r);
    }

    /**
     * Sets the flow's value and returns it, so callers can publish and return in one step.
     */
    protected final EntitlementState publish(EntitlementState s) {
        Intrinsics.checkNotNullParameter(s, "s");
        this._state.setValue(s);
        return s;
    }

    // ── EntitlementManager delegation ──────────────────────────────────────

    @Override
    public EntitlementState start() {
        // Loading the licence before recomputing means the first published state reflects stored
        // licence data rather than the initial None.
        this.licence.load();
        return recompute();
    }

    @Override
    public EntitlementState tick() {
        this.licence.tick();
        return recompute();
    }

    @Override
    public void onForeground() {
        // Foreground and background only notify the licence manager; the published state is not
        // recomputed until the next start, tick or refresh.
        this.licence.onStart();
    }

    @Override
    public void onBackground() {
        this.licence.onStop();
    }

    @Override
    public EntitlementState refresh() {
        this.licence.refresh();
        return recompute();
    }

    @Override
    public long trialSecondsLeft() {
        return this.licence.remainingSeconds();
    }

    public static final int $stable = 8;
}
