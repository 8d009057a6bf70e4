/*
 * Singleton that routes connection commands and state queries to the HeadUnitSession from
 * HeadUnitBridge, looking it up on each call. It also keeps two process-wide flows.
 * beginConnecting, retryConnection and markDisconnected update both flows, and cancelReconnect
 * clears only the reconnect flag, each before calling the session. hasRecentConnection combines
 * the live connection with a 15-second grace period after the last connection start. It also
 * builds and launches the MainActivity intent. Several methods use their Context or Activity
 * argument only for the null check.
 */
package app.map;

import a5.p_2;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.SystemClock;

import com.calrato.e46dash.MainActivity;

import headunit.ConnectionState;
import headunit.DataSnapshot;
import headunit.HeadUnitBridge;
import headunit.HeadUnitSession;
import headunit.SessionStatus;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.Intrinsics;

import util.ObjectReleaser;

public final class ConnectionFacade
{
    public static final ConnectionFacade INSTANCE = new ConnectionFacade();
    // Elapsed-realtime millis of the last connection start; 0 once disconnected.
    private static final MutableStateFlow lastContactMillis = StateFlowKt.MutableStateFlow(0L);
    /**
     * Set to true only by markDisconnected; beginConnecting, retryConnection and cancelReconnect
     * clear it, and getReconnectRequested reads it.
     */
    private static final MutableStateFlow reconnectRequested = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    
    private ConnectionFacade() {
    }
    
    /**
     * No session reference is cached, so each call sees whatever HeadUnitBridge currently holds.
     */
    private final HeadUnitSession controller() {
        return HeadUnitBridge.INSTANCE.getSession();
    }
    
    public final boolean hasRecentConnection(final boolean connected) {
        final long lastContact = ((Number) lastContactMillis.getValue()).longValue();
        // A stamp of 0 is never recent. For example, a stamp of 100000 with now at 112000 gives
        // 12000, which is under 15000, so the result is true even while disconnected; at now
        // 116000 it is false.
        final boolean recent = lastContact != 0L && SystemClock.elapsedRealtime() - lastContact < 15_000L;
        return connected || recent;
    }
    
    public final void beginConnecting(final Context context) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        // The time is stamped before resuming, so hasRecentConnection reports true for 15 seconds
        // even before the session reports a connection.
        lastContactMillis.setValue(SystemClock.elapsedRealtime());
        reconnectRequested.setValue(Boolean.FALSE);
        this.controller().resume();
    }
    
    public final boolean checkScanAccess(final Context context) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        // Below API 31 this returns false without touching the session.
        if (Build.VERSION.SDK_INT < 31) {
            return false;
        }
        ObjectReleaser.release(this.controller().getAccessState().getValue());
        return false;
    }
    
    // Counts attached USB phones (a phone-like interface, vendor id not 1027) and connects only if
    // there is one.
    public final boolean connectUsbIfAttached(final Context context) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        final UsbManager usbManager = context.getSystemService(UsbManager.class);
        Object result;
        try {
            p_2.a_2 companion = p_2.o;
            int count;
            if (usbManager != null) {
                final HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
                if (deviceList != null) {
                    final Collection<UsbDevice> devices = deviceList.values();
                    if (devices != null) {
                        final Iterable<UsbDevice> iterable = (Iterable) devices;
                        // An empty device collection skips iteration and leaves the count at 0.
                        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                            final Iterator<UsbDevice> iterator = iterable.iterator();
                            count = 0;
                            while (iterator.hasNext()) {
                                final UsbDevice device = iterator.next();
                                // A device counts only when its vendor id is not 1027 and
                                // ConnectionAdvisor sees a phone interface. The check ++count < 0
                                // throws if the count wraps past Integer.MAX_VALUE, and the catch
                                // below captures that throw.
                                if (device.getVendorId() != 1027 && ConnectionAdvisor.INSTANCE.hasPhoneInterface(device) && ++count < 0) {
                                    CollectionsKt.throwCountOverflow();
                                }
                            }
                        }
                        else {
                            count = 0;
                        }
                    }
                    else {
                        count = 0;
                    }
                }
                else {
                    count = 0;
                }
            }
            else {
                count = 0;
            }
            result = p_2.b(count);
        }
        catch (Throwable error) {
            p_2.a_2 companion = p_2.o;
            result = p_2.b(a5.q_2.a(error));
        }
        final Integer fallback = 0;
        // When p_2.f flags the result, the fallback 0 is used, so a failed query behaves like no
        // phone attached and connectUsb is never called.
        if (((Number) (p_2.f(result) ? fallback : result)).intValue() == 0) {
            return false;
        }
        return this.controller().connectUsb();
    }
    
    public final boolean retryConnection(final Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        lastContactMillis.setValue(SystemClock.elapsedRealtime());
        reconnectRequested.setValue(Boolean.FALSE);
        // Same bookkeeping as beginConnecting, but the session's reconnect outcome is returned to
        // the caller.
        return this.controller().reconnect();
    }
    
    public final StateFlow<ConnectionState> connectionStateFlow(final Context context) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        return this.controller().getConnectionState();
    }
    
    public final Intent buildMainIntent(final Context context, final String s) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        // The PAGE extra is added only when s is non-null, so MainActivity receives no extra at
        // all for a null page.
        final Intent addFlags = new Intent(context, MainActivity.class).addFlags(0x10030000);
        if (s != null) {
            addFlags.putExtra("com.example.e46auto.PAGE", s);
        }
        Intrinsics.checkNotNullExpressionValue(addFlags, "apply(...)");
        return addFlags;
    }
    
    public final void disconnect(final Context context) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        this.controller().disconnect();
    }

    public final void openAutoSettings(final Context context) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        this.controller().openSettings();
    }
    
    public final StateFlow<SessionStatus> getStatusFlow() {
        return this.controller().getStatus();
    }
    
    public final StateFlow getDataFlow() {
        return this.controller().getData();
    }
    
    /**
     * This is the same mutable flow that hasRecentConnection reads, so a value a caller writes
     * here changes that check.
     */
    public final MutableStateFlow<Long> getLastSeenMillis() {
        return lastContactMillis;
    }
    
    public final boolean isConnected(final Context context) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        // Reads a one-time snapshot of the current state rather than subscribing to changes.
        return ((ConnectionState) this.controller().getConnectionState().getValue()).isConnected();
    }
    
    public final void cancelReconnect(final Context context) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        reconnectRequested.setValue(Boolean.FALSE);
        // Unlike beginConnecting, this does not refresh the last-contact time, so an expired grace
        // period stays expired.
        this.controller().resume();
    }
    
    public final boolean checkAdapterAccess(final Context context) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        ObjectReleaser.release(this.controller().getAccessState().getValue());
        return false;
    }
    
    public final void disableTransition(final Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Zero enter and exit animations suppress the activity transition.
        activity.overridePendingTransition(0, 0);
    }
    
    public final boolean isScanning(final Context context) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        return this.controller().isScanning();
    }
    
    public final boolean checkLocationPermission(final Context context) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        ObjectReleaser.release(this.controller().getAccessState().getValue());
        return false;
    }
    
    public final Status resolveStatus(final ConnectionState state, final boolean scanning, final SessionStatus status) {
        Intrinsics.checkNotNullParameter(state, "state");
        // Order sets precedence: a running state wins, then the CONNECTED or CONNECTING phase maps
        // to CONNECTING, and only after that does scanning choose SEARCHING over OFF. For example,
        // phase CONNECTED without running yields CONNECTING.
        if (state.isRunning()) {
            return Status.RUNNING;
        }
        if (state.getPhase() != ConnectionState.Phase.CONNECTED && state.getPhase() != ConnectionState.Phase.CONNECTING) {
            if (!scanning) {
                return Status.OFF;
            }
            return Status.SEARCHING;
        }
        else {
            return Status.CONNECTING;
        }
    }
    
    public final boolean isReady(final Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return this.controller().isAvailable();
    }
    
    public final boolean isAvailable(final Context context) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        return this.controller().isAvailable();
    }
    
    public final void launchMainActivity(final Context context, final String s) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        context.startActivity(this.buildMainIntent(context, s));
        Object o;
        // The transition is suppressed only when the context is an Activity; other contexts just
        // start the activity.
        if (context instanceof Activity) {
            o = context;
        }
        else {
            o = null;
        }
        final Activity activity = (Activity)o;
        if (activity != null) {
            INSTANCE.disableTransition(activity);
        }
    }
    
    public final boolean navigateIfReady(final Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        final boolean ready = this.controller().isReadyToNavigate();
        // The transition is disabled only when navigation is ready, but the readiness result is
        // returned either way.
        if (ready) {
            this.disableTransition(activity);
        }
        return ready;
    }
    
    public final String formatState(final SessionStatus status) {
        return null;
    }
    
    public final DataSnapshot pollLatestSnapshot(final Context context) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        this.controller().pollSnapshot();
        return null;
    }
    
    public final void markDisconnected(final Context context) {
        Intrinsics.checkNotNullParameter(context, "ctx");
        // Zeroing the stamp ends the grace period at once, so hasRecentConnection then depends
        // only on its argument; the reconnect flag is raised before the session is suspended.
        lastContactMillis.setValue(0L);
        reconnectRequested.setValue(Boolean.TRUE);
        this.controller().suspend();
    }
    
    public final boolean getReconnectRequested() {
        return (Boolean) reconnectRequested.getValue();
    }
    
    /**
     * States that resolveStatus can report, ordered from idle to fully running.
     */
    public enum Status
    {
        OFF, 
        SEARCHING, 
        CONNECTING, 
        RUNNING;
        
        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
