/*
 * Holds one process-wide LicenceManager together with a StateFlow of the latest LicenceState.
 * start must be called first: it creates the manager once from the application context and loads
 * the state. Until then every other method returns null, empty text or false, or does nothing.
 * Whenever the manager hands back a non-null state, it is written to the flow, so observers see
 * the result of the last operation that produced one.
 */
package app.licence;

import android.content.Context;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class LicenceRepository {
    public static final LicenceRepository INSTANCE = new LicenceRepository();
    /**
     * The mutable flow stays private, and licenceState exposes the same flow read-only. It starts
     * at None.
     */
    private static final MutableStateFlow state;
    private static final StateFlow licenceState;
    private static LicenceManager engine;

    private LicenceRepository() {
    }

    static {
        MutableStateFlow mutableState = StateFlowKt.MutableStateFlow(LicenceState.None.INSTANCE);
        state = mutableState;
        licenceState = mutableState;
    }

    public final StateFlow getLicenceState() {
        return licenceState;
    }

    public final LicenceProblem getProblem() {
        LicenceManager licenceManager = engine;
        if (licenceManager != null) {
            return licenceManager.getLastStatus();
        }
        return null;
    }

    /**
     * Returns the manager's device id, or empty text when there is no manager or no id.
     */
    public final String getStatusText() {
        LicenceManager licenceManager = engine;
        if (licenceManager != null) {
            String deviceId = licenceManager.getDeviceId();
            if (deviceId != null) {
                return deviceId;
            }
        }
        return "";
    }

    public final boolean isActive() {
        LicenceManager licenceManager = engine;
        return licenceManager != null && licenceManager.isVerifierReady();
    }

    public final File getLicenceFile() {
        LicenceManager licenceManager = engine;
        if (licenceManager != null) {
            return licenceManager.licenceFile();
        }
        return null;
    }

    public final LicenceManager getEngine() {
        return engine;
    }

    /**
     * Later calls reuse the existing manager and ignore any new appVersion, but they still reload
     * and republish the state each time. Only the application context is passed to the long-lived
     * manager, so it does not keep an activity's context.
     */
    public final LicenceState start(Context context, String appVersion) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appVersion, "appVersion");
        LicenceManager licenceManager = engine;
        if (licenceManager == null) {
            LicenceManager.Factory factory = LicenceManager.Factory;
            Context applicationContext = context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
            licenceManager = factory.create(applicationContext, appVersion);
            engine = licenceManager;
        }
        LicenceState loaded = licenceManager.load();
        state.setValue(loaded);
        return loaded;
    }

    /**
     * Runs the manager's tick and publishes the state it returns. A null result leaves the flow as
     * it was.
     */
    public final void reset() {
        LicenceManager licenceManager = engine;
        if (licenceManager != null) {
            LicenceState ticked = licenceManager.tick();
            if (ticked != null) {
                state.setValue(ticked);
            }
        }
    }

    /**
     * Returns the installed state. With no manager, or when installLicence returns null, it
     * returns null and leaves the flow unchanged.
     */
    public final LicenceState submitLicence(byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        LicenceManager licenceManager = engine;
        if (licenceManager != null) {
            LicenceState installed = licenceManager.installLicence(bytes);
            if (installed != null) {
                state.setValue(installed);
                return installed;
            }
        }
        return null;
    }

    public final void refresh() {
        LicenceManager licenceManager = engine;
        if (licenceManager != null) {
            LicenceState refreshed = licenceManager.refresh();
            if (refreshed != null) {
                state.setValue(refreshed);
            }
        }
    }

    public final LicenceRequest getRequest() {
        LicenceManager licenceManager = engine;
        if (licenceManager != null) {
            return licenceManager.diagnostics();
        }
        return null;
    }
}
