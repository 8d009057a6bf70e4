/*
 * Keeps the shared tyre-pressure picture for the dashboard. A BLE scan feeds decoded readings into
 * a map keyed by sensor address. A wheel-to-address map, persisted through VehicleSettings, ties
 * sensors to wheels, and a status flow carries a sentence for the user, or null. init must run
 * first because it stores the context and settings that later calls read, and every change to
 * assignments or demo mode ends in updateScan, which starts or stops the scan to match.
 * buildStates joins the two maps into one state per wheel, and buildAlerts reduces those states to
 * at most one low-tyre alert.
 */
package app.tyre;

import a5.Pair;
import a5.Result;
import a5.ResultKt;
import a5.TuplesKt;
import a5.Unit;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;

import app.dashboard.Alert;
import app.dashboard.AlertKind;
import app.dashboard.AlertSeverity;
import app.dashboard.VehicleSettings;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

public final class TyreMonitor {
   public static final TyreMonitor instance = new TyreMonitor();
   /**
    * Latest reading per sensor address. Only scanListener writes it, and it replaces the whole map
    * on each update.
    */
   private static final MutableStateFlow<Map<String, TyreReading>> readingsByAddress = StateFlowKt.MutableStateFlow(MapsKt.emptyMap());
   private static final StateFlow<Map<String, TyreReading>> readingsFlow;
   /**
    * Holds entries only for wheels that have a sensor, and assignAddress keeps each address on at
    * most one wheel.
    */
   private static final MutableStateFlow<Map<Wheel, String>> addressByWheel;
   private static final StateFlow<Map<Wheel, String>> addressFlow;
   /**
    * Null when there is nothing to report; otherwise it holds a sentence for the user about why
    * scanning isn't working.
    */
   private static final MutableStateFlow<String> status;
   private static final StateFlow<String> statusFlow;
   // True while a BLE scan is running.
   private static boolean demo;
   /**
    * Application context stored by init; while it is null, updateScan does nothing.
    */
   private static Context context;
   /**
    * Supplies the saved per-wheel addresses, keyed by Wheel.name(), and the target pressure; it
    * stays null until init runs.
    */
   private static VehicleSettings settings;
   // Keeps the scan wanted even when no sensor is assigned to a wheel.
   private static boolean demoMode;
   /**
    * The same callback instance goes to both startScan and stopScan, which lets the stop call
    * match the scan that was started.
    */
   private static final ScanCallback scanListener;

   private TyreMonitor() {
   }

   /**
    * The mutable flows are exposed for scanListener; other callers get read-only views through the
    * getXxxFlow methods.
    */
   public static MutableStateFlow getReadingsByAddress() {
      return readingsByAddress;
   }

   public static MutableStateFlow getStatus() {
      return status;
   }

   /**
    * Lets scanListener mark the scan as stopped after a failure, so the next updateScan tries to
    * start it again.
    */
   public static void setScanning(boolean value) {
      demo = value;
   }

   /**
    * Returns an empty list when no tyre is low. Otherwise it returns a single TYRE_LOW alert that
    * names the lowest low tyre and says how many tyres are low.
    */
   public final List<Alert> buildAlerts(long now, boolean demo) {
      Iterator<TyreState> states = this.buildStates(now, demo).iterator();
      List<TyreState> lowStates = new ArrayList<>();

      while (states.hasNext()) {
         TyreState state = states.next();
         if (state.isLow()) {
            lowStates.add(state);
         }
      }

      if (lowStates.isEmpty()) {
         return CollectionsKt.emptyList();
      } else {
         Iterator<TyreState> iterator = lowStates.iterator();
         if (!iterator.hasNext()) {
            throw new NoSuchElementException();
         } else {
            TyreState next;
            TyreReading reading;
            TyreState lowest;
            // Pick the low tyre with the smallest pressure.
            for (lowest = iterator.next(); iterator.hasNext(); ) {
               next = iterator.next();
               float lowestKpa = 0.0F;
               reading = lowest.getReading();
               if (reading != null) {
                  lowestKpa = reading.getKpa();
               }

               float nextKpa = 0.0F;
               reading = next.getReading();
               if (reading != null) {
                  nextKpa = reading.getKpa();
               }

               // The strict comparison keeps the earlier wheel on a tie, so with FL and RR both at
               // 200 kPa the alert names FL.
               if (Float.compare(lowestKpa, nextKpa) > 0) {
                  lowest = next;
               }
            }

            // A low state from buildStates always carries a reading, so this empty result is
            // reached only by states built elsewhere.
            reading = lowest.getReading();
            if (reading == null) {
               return CollectionsKt.emptyList();
            } else {
               // One low tyre gives its label in lower case, such as "front left"; two or more
               // give a count, such as "3 tyres".
               String where = lowStates.size() == 1 ? lowest.getWheel().getLabel().toLowerCase(Locale.ROOT) : lowStates.size() + " tyres";
               int leaking = 0;
               // Sets leaking to 1 as soon as any low tyre reports a leak, and to 0 if none does.
               if (!lowStates.isEmpty()) {
                  Iterator<TyreState> leakIterator = lowStates.iterator();
                  boolean found = false;

                  while (true) {
                     if (leakIterator.hasNext()) {
                        TyreReading it = leakIterator.next().getReading();
                        if (it == null || !it.isLeak()) {
                           continue;
                        }

                        found = true;
                     }

                     leaking = found ? 1 : 0;
                     break;
                  }
               }

               AlertKind kind = AlertKind.TYRE_LOW;
               AlertSeverity severity;
               // A leak raises the alert from CAUTION to WARNING.
               if (leaking != 0) {
                  severity = AlertSeverity.WARNING;
               } else {
                  severity = AlertSeverity.CAUTION;
               }

               String label = lowest.getWheel().getLabel();
               StringCompanionObject companion = StringCompanionObject.INSTANCE;
               // Shows kPa as bar to one decimal with a dot as the separator; for example, 180 kPa
               // becomes "1.8".
               String bar = String.format(Locale.US, "%.1f", Arrays.copyOf(new Object[]{reading.getBar()}, 1));
               Intrinsics.checkNotNullExpressionValue(bar, "format(...)");
               // With only the front left at 180 kPa and no leak, the text is "Front left tyre 1.8
               // bar – check front left" and the detail is "Tyre pressure is low on the front
               // left."; a leak switches the detail to the slow-down advice.
               return CollectionsKt.listOf(new Alert(kind, severity, "Tyre low", label + " tyre " + (CharSequence)bar + " bar – check " + where, leaking != 0 ? "A tyre is losing air. Slow down and stop safely." : "Tyre pressure is low on " + (lowStates.size() == 1 ? "the " : "") + where + "."));
            }
         }
      }
   }

   public final StateFlow<String> getStatusFlow() {
      return statusFlow;
   }

   public final StateFlow<Map<Wheel, String>> getAddressFlow() {
      return addressFlow;
   }

   public final StateFlow<Map<String, TyreReading>> getReadingsFlow() {
      return readingsFlow;
   }

   /**
    * Android 12 (API 31) and later need BLUETOOTH_SCAN, while older versions need fine location to
    * get BLE scan results. Throws if init hasn't run.
    */
   public final boolean hasBluetoothPermission() {
      String permission;
      if (Build.VERSION.SDK_INT >= 31) {
         permission = "android.permission.BLUETOOTH_SCAN";
      } else {
         permission = "android.permission.ACCESS_FINE_LOCATION";
      }

      Context app = context;
      if (app == null) {
         Intrinsics.throwUninitializedPropertyAccessException("app");
         app = null;
      }

      boolean granted;
      // 0 is PackageManager.PERMISSION_GRANTED.
      if (ContextCompat.checkSelfPermission(app, permission) == 0) {
         granted = true;
      } else {
         granted = false;
      }

      return granted;
   }

   /**
    * Must run before any method that reads settings or context. Keeps the application context of
    * ctx rather than ctx itself, loads the saved assignments and then brings the scan in line with
    * them.
    */
   public final void init(Context ctx, VehicleSettings settings) {
      Intrinsics.checkNotNullParameter(ctx, "ctx");
      Intrinsics.checkNotNullParameter(settings, "s");
      Context appContext = ctx.getApplicationContext();
      Intrinsics.checkNotNullExpressionValue(appContext, "getApplicationContext(...)");
      context = appContext;
      TyreMonitor.settings = settings;
      MutableStateFlow<Map<Wheel, String>> assignments = addressByWheel;
      Iterable wheels = (Iterable)Wheel.getEntries();
      Collection pairs = new ArrayList();

      // Only wheels with a saved address add an entry, so nothing is collected when nothing is
      // saved.
      for (Object element : wheels) {
         Wheel wheel = (Wheel)element;
         String address = settings.getTyreValue(wheel.name());
         Pair pair;
         if (address != null) {
            pair = TuplesKt.a(wheel, address);
         } else {
            pair = null;
         }

         if (pair != null) {
            pairs.add(pair);
         }
      }

      assignments.setValue(b5.MapsKt.o((Iterable)((List)pairs)));
      instance.updateScan();
   }

   /**
    * A null address unassigns w. A non-null address first leaves every wheel that held it, both in
    * memory and in settings, and then goes to w; for example, with sensor A on FL, assigning A to
    * RR leaves only RR mapped to A. Each change is saved before the new map is published and
    * updateScan runs. Throws before init.
    */
   public final void assignAddress(Wheel w, String address) {
      Intrinsics.checkNotNullParameter(w, "w");
      Map<Wheel, String> assignments = MapsKt.toMutableMap(addressByWheel.getValue());
      VehicleSettings store;
      if (address != null) {
         // Matches are copied out first so that the removals below don't change assignments while
         // its entry set is being walked.
         LinkedHashMap<Wheel, String> sameAddress = new LinkedHashMap<>();

         for (Map.Entry<Wheel, String> entry : assignments.entrySet()) {
            if (Intrinsics.areEqual(entry.getValue(), address)) {
               sameAddress.put(entry.getKey(), entry.getValue());
            }
         }

         // A sensor belongs to one wheel only: drop it from any other wheel.
         for (Wheel other : sameAddress.keySet()) {
            assignments.remove(other);
            store = settings;
            if (store == null) {
               Intrinsics.throwUninitializedPropertyAccessException("settings");
               store = null;
            }

            store.setTyreValue(other.name(), null);
         }
      }

      if (address == null) {
         assignments.remove(w);
      } else {
         assignments.put(w, address);
      }

      store = settings;
      if (store == null) {
         Intrinsics.throwUninitializedPropertyAccessException("settings");
         store = null;
      }

      store.setTyreValue(w.name(), address);
      // assignments is a copy made by toMutableMap, so the map the flow held before is never
      // changed in place.
      addressByWheel.setValue(assignments);
      instance.updateScan();
   }

   /**
    * Demo mode on its own keeps the scan wanted; updateScan applies the change.
    */
   public final void setDemo(boolean demo) {
      demoMode = demo;
      instance.updateScan();
   }

   /**
    * With demo true, returns made-up readings for every wheel, none of them low, which also makes
    * buildAlerts return nothing. Otherwise it returns one state per wheel in Wheel order, with a
    * reading only when the wheel has an address whose latest reading is fresh.
    */
   public final List<TyreState> buildStates(long now, boolean demo) {
      if (demo) {
         Iterable wheels = (Iterable)Wheel.getEntries();
         Collection states = new ArrayList(CollectionsKt.collectionSizeOrDefault(wheels, 10));
         int index = 0;

         for (Object item : wheels) {
            // number is the 1-based position, used as the demo sensor number.
            int number = index + 1;
            if (index < 0) {
               CollectionsKt.throwIndexOverflow();
            }

            Wheel wheel = (Wheel)item;
            float kpa;
            // The first two entries (the front wheels) get 230 kPa and the rears get 240 kPa.
            if (index < 2) {
               kpa = 230.0F;
            } else {
               kpa = 240.0F;
            }

            states.add(new TyreState(wheel, new TyreReading("DEMO", number, kpa, 21.0F, 90, false, now), false));
            index = number;
         }

         return (List)states;
      } else {
         VehicleSettings store = settings;
         if (store == null) {
            Intrinsics.throwUninitializedPropertyAccessException("settings");
            store = null;
         }

         float target = store.getTyreTargetKpa();
         Iterable wheels = (Iterable)Wheel.getEntries();
         Collection states = new ArrayList(CollectionsKt.collectionSizeOrDefault(wheels, 10));

         for (Object item : wheels) {
            String address = (String)((Map)addressByWheel.getValue()).get((Wheel)item);
            TyreReading reading = null;
            TyreReading stored;
            if (address != null) {
               stored = (TyreReading)((Map)readingsByAddress.getValue()).get(address);
            } else {
               stored = null;
            }

            // Readings older than 15 minutes are ignored.
            if (stored != null && now - stored.getAtMs() < 900000L) {
               reading = stored;
            }

            boolean low;
            // Low means more than 30 kPa under target or a leak flag. With a target of 240, 209.9
            // kPa is low and 210 is not, and a wheel with no fresh reading is never low.
            if (reading != null && (reading.getKpa() < target - 30.0F || reading.isLeak())) {
               low = true;
            } else {
               low = false;
            }

            states.add(new TyreState((Wheel)item, reading, low));
         }

         return (List)states;
      }
   }

   /**
    * Returns the target itself, not the point 30 kPa lower at which buildStates flags a tyre.
    * Throws before init.
    */
   public final float getPressureThreshold() {
      VehicleSettings store = settings;
      if (store == null) {
         Intrinsics.throwUninitializedPropertyAccessException("settings");
         store = null;
      }

      return store.getTyreTargetKpa();
   }

   /**
    * Scanning is wanted when demoMode is set or any wheel has an address, and it also needs
    * permission plus an enabled adapter that yields a scanner. When all of these hold, the scan
    * starts if it isn't running; otherwise a running scan is stopped and status explains why. Does
    * nothing before init.
    */
   public final void updateScan() {
      if (context != null) {
         int needed;
         if (!demoMode && ((Map)addressByWheel.getValue()).isEmpty()) {
            needed = 0;
         } else {
            needed = 1;
         }

         boolean permitted = hasBluetoothPermission();
         BluetoothLeScanner scanner = null;
         if (permitted) {
            Object result;
            // Anything thrown while looking up the scanner is caught here instead of escaping
            // updateScan.
            try {
               Result.Companion companion = Result.o;
               Context app = context;
               if (app == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("app");
                  app = null;
               }

               // A missing manager or a disabled adapter leaves leScanner null, which later shows
               // up as the Bluetooth-off message.
               BluetoothManager manager = app.getSystemService(BluetoothManager.class);
               BluetoothLeScanner leScanner = null;
               if (manager != null) {
                  BluetoothAdapter adapter = manager.getAdapter();
                  if (adapter != null && adapter.isEnabled()) {
                     leScanner = adapter.getBluetoothLeScanner();
                  }
               }

               result = Result.b(leScanner);
            } catch (Throwable e) {
               Result.Companion companion = Result.o;
               result = Result.b(ResultKt.a(e));
            }

            Throwable error = Result.d(result);
            if (error != null) {
               Log.w("E46Tyres", "no access to Bluetooth", error);
            }

            scanner = (BluetoothLeScanner)(Result.f(result) ? null : result);
         }

         if (needed != 0 && scanner != null && permitted) {
            // If the scan is already running nothing changes, so a second scan is never started
            // with the same callback.
            if (!demo) {
               // The empty data array means only the manufacturer id is matched.
               ScanFilter filter = (new ScanFilter.Builder()).setManufacturerData(256, new byte[0]).build();
               ScanSettings scanSettings = (new ScanSettings.Builder()).setScanMode(1).build();

               try {
                  scanner.startScan(CollectionsKt.listOf(filter), scanSettings, scanListener);
                  // Only a successful start sets the running flag and clears status. If the start
                  // throws, demo stays false and status gets the exception message.
                  demo = true;
                  status.setValue(null);
                  return;
               } catch (Exception e) {
                  Log.w("E46Tyres", "scan failed to start", (Throwable)e);
                  status.setValue("Bluetooth scan couldn't start (" + e.getMessage() + ").");
                  return;
               }
            }
         } else {
            // stopScan runs only if a scan was started and a scanner is still available, and
            // anything it throws is dropped.
            if (demo) {
               try {
                  Result.Companion companion = Result.o;
                  Unit stopped;
                  if (scanner != null) {
                     scanner.stopScan(scanListener);
                     stopped = Unit.a;
                  } else {
                     stopped = null;
                  }

                  Result.b(stopped);
               } catch (Throwable e) {
                  Result.Companion companion = Result.o;
                  Result.b(ResultKt.a(e));
               }
            }

            // Cleared even when stopScan couldn't run, so a later updateScan starts fresh.
            demo = false;
            MutableStateFlow<String> statusFlow = status;
            String message;
            // Order matters here: nothing wanted clears status, and missing permission is reported
            // before a missing scanner because without permission no scanner is looked up.
            if (needed == 0) {
               message = null;
            } else if (!permitted) {
               message = "Allow Bluetooth (nearby devices) so the app can hear the tyre sensors.";
            } else if (scanner == null) {
               message = "Bluetooth is off. Turn it on to hear the tyre sensors.";
            } else {
               message = null;
            }

            statusFlow.setValue(message);
         }
      }
   }

   static {
      // Each read-only flow is the same object as its mutable one, so updates reach collectors of
      // both.
      readingsFlow = TyreMonitor.readingsByAddress;
      addressByWheel = StateFlowKt.MutableStateFlow(MapsKt.emptyMap());
      addressFlow = TyreMonitor.addressByWheel;
      status = StateFlowKt.MutableStateFlow(null);
      statusFlow = TyreMonitor.status;
      scanListener = new ScanCallback() {
         @Override
         public void onScanResult(int callbackType, ScanResult result) {
            // Results with no scan record, no data for the filtered manufacturer, or a payload
            // that decode rejects are ignored.
            ScanRecord record = result.getScanRecord();
            if (record != null) {
               byte[] data = record.getManufacturerSpecificData(256);
               if (data != null) {
                  // Put the manufacturer id bytes back in front of the payload.
                  TyreReading reading = TyreDecoder.instance.decode(ArraysKt.plus(new byte[]{0, 1}, data), System.currentTimeMillis());
                  // Null means decode rejected the payload. atMs is the time the phone received
                  // the result, which buildStates compares with now.
                  if (reading != null) {
                     MutableStateFlow readings = TyreMonitor.getReadingsByAddress();

                     Object updated;
                     Object current;
                     // Each pass builds a new map from the latest value, and a newer reading for
                     // the same address replaces the old one. The loop repeats while compareAndSet returns
                     // false.
                     do {
                        current = readings.getValue();
                        updated = b5.MapsKt.l((Map)current, TuplesKt.a(reading.getAddress(), reading));
                     } while (!readings.compareAndSet(current, updated));
                  }
               }
            }
         }

         @Override
         public void onScanFailed(int errorCode) {
            // Only marks the scan as stopped and reports the code; nothing restarts the scan until
            // updateScan runs again.
            Log.w("E46Tyres", "scan failed: " + errorCode);
            TyreMonitor.setScanning(false);
            TyreMonitor.getStatus().setValue("Bluetooth scan stopped (error " + errorCode + ").");
         }
      };
   }
}
