/*
 * Wraps the Android LocationManager for GPS speed. startListening registers this object once,
 * guarded by the listening flag, and stopListening unregisters it. onLocationChanged forwards each
 * fix to the callback on the main thread, and provider status callbacks are ignored.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Listens to the GPS provider, asking for an update about once a second, and hands each
// fix's speed (null when the fix has none) and the current time to the callback.
public final class GpsSpeedListener implements LocationListener {
    private final Context context;
    private final Function2<Float, Long, Unit> fixCallback;
    private final LocationManager locationManager;
    /**
     * True only between a successful startListening and the next stopListening.
     */
    private boolean listening;

    public GpsSpeedListener(Context ctx, Function2<Float, Long, Unit> onFix) {
        this.context = ctx;
        this.fixCallback = onFix;
        this.locationManager = ctx.getSystemService(LocationManager.class);
    }


    public final boolean hasLocationPermission() {
        // 0 is PERMISSION_GRANTED; only fine location is checked.
        return ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0;
    }


    @SuppressLint("MissingPermission")
    public final boolean startListening() {
        if (this.listening) {
            return true;
        }
        LocationManager locationManager = this.locationManager;
        if (locationManager == null) {
            return false;
        }
        // Fails without permission or without a "gps" provider on the device; no other provider is
        // tried.
        if (hasLocationPermission() && locationManager.getAllProviders().contains("gps")) {
            try {
                // A minimum distance of 0 means fixes arrive even when stationary; the main looper
                // delivers callbacks on the main thread.
                locationManager.requestLocationUpdates("gps", 1000L, 0.0f, this, Looper.getMainLooper());
                this.listening = true;
                return true;
            } catch (Exception e) {
                Log.w("E46Gps", "GPS speed unavailable: " + e.getMessage());
                return false;
            }
        }
        return false;
    }

    public final void stopListening() {
        if (!this.listening) {
            return;
        }
        // Cleared first, so a failing removeUpdates still leaves the listener marked stopped and
        // startListening can register again.
        this.listening = false;
        try {
            LocationManager locationManager = this.locationManager;
            if (locationManager != null) {
                locationManager.removeUpdates(this);
            }
        } catch (Throwable error) {
            Log.w("E46Gps", "could not remove the GPS listener: " + error.getMessage());
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Location speed is in metres per second; the time passed is the wall clock at delivery,
        // not the fix's own timestamp.
        fixCallback.invoke(location.hasSpeed() ? Float.valueOf(location.getSpeed()) : null, System.currentTimeMillis());
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
    }
}
