package app.dashboard;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.zalrotia.UnitConverter;
import app.zalrotia.Units;

// Alert logic: CarState in -> alerts out. State left by past polls (sustain timers, latches, distance driven this
//   run, coolant-trend samples) lives in this instance.
public final class AlertEvaluator {

	private long lastSampleMs = 0L;
	private long hotSince = 0L; // engine running since
	private long cooldownStart = 0L;
	private double heatAccumulator = 0.0; // km driven since the engine started, this run
	private long batteryLowSince = 0L;
	private long chargingLowSince = 0L;

	/** Coolant samples, at most one per second. */
	private final SlidingWindow coolantTrend = new SlidingWindow(302);
	private long lastTrendMs = 0L; // sample the ring at ≤1 Hz, regardless of the configured poll interval

	private boolean overheated = false; // coolant reached 85 °C with the engine running this run
	/**
	 * Indexed by ordinal, so the array grows with AlertKind.
	 */
	private final boolean[] alertActive = new boolean[AlertKind.values().length]; // active-latched per AlertKind — hysteresis for every threshold alert

	/** Hysteresis latch keyed on kind: sets on {@code on}, clears on {@code off}. */
	private boolean updateLatch(AlertKind kind, boolean on, boolean off) {
		// When both on and off are true, the state flips.
		if (!alertActive[kind.ordinal()] && on) {
			alertActive[kind.ordinal()] = true;
		} else if (alertActive[kind.ordinal()] && off) {
			alertActive[kind.ordinal()] = false;
		}
		return alertActive[kind.ordinal()];
	}

	/** Sustain timers store 0 as "not started". */
	private long orDefault(long value, long defaultValue) {
		// Keeps an already started stamp so a sustain timer measures from its first poll.
		return value == 0L ? defaultValue : value;
	}

	/** One decimal, with the unit. */
	private String formatVolts(Float v) {
		if (v == null) return "--";
		return String.format(Locale.US, "%.1f V", v);
	}

	/** Formats a temperature, rounded, in the user's display unit. The thresholds are judged in Celsius. */
	private String formatWithUnit(Float c, Units units) {
		if (c == null) return "--";
		// A null conversion leaves the Celsius value as it is.
		Float converted = UnitConverter.INSTANCE.toFahrenheit(c, units);
		float display = converted != null ? converted : c;
		return roundToInt(display) + " " + UnitConverter.INSTANCE.getTemperatureUnit(units);
	}

	/** One evaluation pass: folds s plus the history the evaluator keeps — call every poll.
	 * @param tankSizeL consumption in L/100 km used for the range figure; 9 when null, clamped to 4–25.
	 * @param units the user-preference display units.
	 * @param fuelLitresLeft the tank size in litres; without it the low-fuel alert names no litres. */
	public List<Alert> evaluate(CarState s, long nowMs, Double tankSizeL, Units units, Float fuelLitresLeft) {
		// Seconds since the previous poll, clamped to 0–2 s. A long gap or a clock step back adds
		// no distance, and the first poll adds none. Example: polls 500 ms apart give 0.5 s, and a
		// 30 s gap counts as 2 s.
		double dtS = lastSampleMs == 0L ? 0.0 : Math.max(0.0, Math.min((nowMs - lastSampleMs) / 1000.0, 2.0));
		lastSampleMs = nowMs;
		Float rpm = s.getRpm();
		boolean running = (rpm != null ? rpm : 0f) > 400f;
		if (running) {
			// The first running poll of a run starts the run clock and resets the distance and the
			// warmed-up flag.
			if (hotSince == 0L) {
				hotSince = nowMs;
				heatAccumulator = 0.0;
				overheated = false;
			}
			// Any running poll cancels a pending end of run.
			cooldownStart = 0L;
			Float speed = s.getSpeedKmh();
			// Example: 90 km/h for 2 s adds 0.05 km.
			heatAccumulator += ((speed != null ? speed : 0f) / 3600.0) * dtS; // km/h · s -> km
		} else if (hotSince != 0L) {
			// The run ends only after more than 60 s with the engine off. A restart within that
			// time continues the run with its clock and distance intact.
			if (cooldownStart == 0L) cooldownStart = nowMs;
			if (nowMs - cooldownStart > 60 * 1000L) hotSince = 0L;
		}

		// Sample the coolant ring at ≤1 Hz — the trend windows (2–5 min) would otherwise depend on the poll interval.
		Float coolant = s.getCoolantC();
		// Polls closer than 1000 ms to the last stored sample are skipped. Null readings store
		// nothing.
		if (coolant != null && nowMs - lastTrendMs >= 1000L) {
			coolantTrend.add(nowMs, coolant);
			lastTrendMs = nowMs;
		}

		// Coolant reached operating temperature while running.
		if (coolant != null && coolant >= 85f && running) overheated = true;
		List<Alert> alerts = new ArrayList<>(4);

		// Coolant: hysteresis latch (set above OVERHEATING, clear only below OVERHEATING − 3 K)
		boolean coolantHot = updateLatch(
			AlertKind.COOLANT_HOT,
			coolant != null && coolant > OVERHEATING,
			coolant == null || coolant < OVERHEATING - 3f
		);
		// Sets above 108 °C and clears below 105 °C. A missing reading clears it.
		if (coolantHot) {
			alerts.add(new Alert(
				AlertKind.COOLANT_HOT, AlertSeverity.WARNING, "Coolant hot",
				"Coolant " + formatWithUnit(coolant, units) + " – ease off, check the level and the fan",
				"Engine temperature is too high. Ease off and check the coolant."
			));
		}

		Float oil = s.getOilC();
		// Sets above 130 °C and clears below 125 °C.
		if (updateLatch(AlertKind.OIL_HOT, oil != null && oil > OIL_OVERHEATING, oil == null || oil < OIL_OVERHEATING - 5f)) {
			alerts.add(new Alert(
				AlertKind.OIL_HOT, AlertSeverity.WARNING, "Oil hot",
				"Engine oil " + formatWithUnit(oil, units) + " – ease off",
				"Engine oil is very hot. Ease off."
			));
		}

		Float gearbox = s.getAtfC();
		// Sets above 110 °C and clears below 105 °C.
		if (updateLatch(AlertKind.GEARBOX_HOT, gearbox != null && gearbox > GEARBOX_OVERHEATING, gearbox == null || gearbox < GEARBOX_OVERHEATING - 5f)) {
			alerts.add(new Alert(
				AlertKind.GEARBOX_HOT, AlertSeverity.WARNING, "Gearbox hot",
				"Gearbox oil " + formatWithUnit(gearbox, units) + " – drive gently",
				"Gearbox oil is hot. Drive gently."
			));
		}

		// Charging: voltage low while the engine runs — sustained 5 s
		Float volts = s.getBatteryV();
		// The stamp keeps the first low poll and drops to 0 on any poll that misses the condition.
		// The 5 s must therefore be continuous.
		long chargingLowStampMs = running && volts != null && volts < 12.2f ? orDefault(chargingLowSince, nowMs) : 0L;
		chargingLowSince = chargingLowStampMs;
		// Clears at about 12.6 V, which leaves a 12.2–12.6 V band where the latch holds its state.
		if (updateLatch(AlertKind.NOT_CHARGING, chargingLowStampMs != 0L && nowMs - chargingLowStampMs >= 5 * 1000L, !running || volts == null || volts >= 12.599999f)) {
			alerts.add(new Alert(
				AlertKind.NOT_CHARGING, AlertSeverity.WARNING, "Not charging",
				"Battery " + formatVolts(volts) + " with the engine running – check the alternator",
				"The battery is not charging. Check the alternator."
			));
		}

		// Clears whenever COOLANT_HOT is active, so the two never show together. Sets at 100 °C or
		// more with the slope at least 1.5. Clears below 98 °C or when the slope falls under 0.5.
		Float coolantRise = coolantTrend.slopeSince(2 * 60 * 1000L, nowMs);
		if (updateLatch(
				AlertKind.COOLANT_RISING,
				!coolantHot && coolant != null && coolant >= WARMING_HOT && coolantRise != null && coolantRise >= COOLANT_RISING_RATE,
				coolantHot || coolant == null || coolant < 98f || coolantRise == null || coolantRise < COOLANT_RISING_RATE / 3f
			)
		) {
			alerts.add(new Alert(
				AlertKind.COOLANT_RISING, AlertSeverity.CAUTION, "Temp climbing",
				"Coolant " + formatWithUnit(coolant, units) + " and climbing – keep an eye on it",
				"Engine temperature is climbing. Keep an eye on it."
			));
		}

		Float ambient = s.getAmbientC();
		Float coldRecentMax = coolantTrend.maxSince(5 * 60 * 1000L, nowMs);
		// Two independent belts: (a) running for 12 minutes with at least 6 km driven and the coolant maximum of the
		//   last 5 minutes still below 75 °C, at an ambient above −10 °C; (b) after warming up this run, the coolant
		//   below 72 °C at more than 70 km/h.
		Float speedNow = s.getSpeedKmh();
		// hotSince is set whenever running is true, so the elapsed time is only read during a run.
		boolean stuckCold = running && nowMs - hotSince >= 12 * 60 * 1000L && heatAccumulator >= 6.0
			&& coldRecentMax != null && coldRecentMax < 75f && (ambient == null || ambient > -10f);
		boolean droppedWhileDriving = running && overheated && coolant != null && coolant < 72f && (speedNow != null ? speedNow : 0f) > 70f;
		// Clears at 80 °C, above both trigger limits (75 and 72 °C), or when the engine stops.
		if (
			updateLatch(
				AlertKind.ENGINE_COLD,
				stuckCold || droppedWhileDriving,
				!running || coolant == null || coolant >= 80f
			)
		) {
			alerts.add(new Alert(
				AlertKind.ENGINE_COLD, AlertSeverity.CAUTION, "Engine stays cold",
				"Coolant only " + formatWithUnit(coolant, units) + " while driving – the thermostat may be stuck open",
				"The engine is not warming up. The thermostat may be stuck open."
			));
		}

		// Low fuel: fuel-gauge percentage under 12 %, cleared above 15 %. Litres are named only when the tank size is known.
		Float fuelPct = s.getFuelLevelPct();
		if (updateLatch(AlertKind.LOW_FUEL, fuelPct != null && fuelPct < LOW_FUEL_PCT, fuelPct == null || fuelPct > LOW_FUEL_PCT + 3f)) {
			// Example: 10 % of 50 L gives 5 L.
			Float litresLeft = fuelPct != null && fuelLitresLeft != null ? fuelPct / 100f * fuelLitresLeft : null;
			// Consumption for the range figure, L/100 km: 9 when unknown, clamped to 4–25.
			float tank = Math.max(4f, Math.min(tankSizeL != null ? (float) tankSizeL.doubleValue() : 9f, 25f));
			if (litresLeft == null) {
				alerts.add(new Alert(
					AlertKind.LOW_FUEL, AlertSeverity.CAUTION, "Low fuel",
					"Fuel is low – the tank size is not set (Setup → Vehicle)",
					"Fuel is low."
				));
			} else {
				Float convertedLitres = UnitConverter.INSTANCE.toGallons(litresLeft, units);
				float shownLitres = convertedLitres != null ? convertedLitres : litresLeft;
				String unit = UnitConverter.INSTANCE.getVolumeUnit(units);
				// Range is rounded to whole tens of km. Example: 5 L at 7 L/100 km is 71.4 km,
				// which gives 7 tens, so 70 km.
				int toNext = roundToInt(litresLeft / tank * 100f / FUEL_STEP_PCT) * FUEL_STEP_PCT;
				// Conversion happens after rounding, so a figure in miles need not be a multiple
				// of ten.
				Double convertedRange = UnitConverter.INSTANCE.toDistance((double) toNext, units);
				int shownRange = convertedRange != null ? roundToInt(convertedRange) : toNext;
				alerts.add(new Alert(
					AlertKind.LOW_FUEL, AlertSeverity.CAUTION, "Low fuel",
					"About " + roundToInt(shownLitres) + " " + unit + " left – roughly " + shownRange + " " + UnitConverter.INSTANCE.getDistanceUnit(units),
					"Fuel is low. About " + roundToInt(shownLitres) + " " + unit + " left."
				));
			}
		}

		// Needs the engine off and under 12.2 V for 10 continuous seconds. It clears at 12.4 V or
		// when the engine runs.
		long batteryLowSinceStamp = !running && volts != null && volts < BATTERY_LOW_V ? orDefault(batteryLowSince, nowMs) : 0L;
		batteryLowSince = batteryLowSinceStamp;
		if (
			updateLatch(
				AlertKind.BATTERY_LOW,
				batteryLowSinceStamp != 0L && nowMs - batteryLowSinceStamp >= 10 * 1000L,
				running || volts == null || volts >= BATTERY_OK_V
			)
		) {
			alerts.add(new Alert(
				AlertKind.BATTERY_LOW, AlertSeverity.CAUTION, "Battery low",
				"Battery " + formatVolts(volts) + " with the engine off",
				"Battery voltage is low."
			));
		}

		// Sets at 3 °C or below and clears at 4.5 °C or above.
		if (updateLatch(AlertKind.ICE, ambient != null && ambient <= ICE_AMBIENT_C, ambient == null || ambient >= ICE_AMBIENT_C + 1.5f)) {
			Float convertedAmbient = UnitConverter.INSTANCE.toFahrenheit(ambient, units);
			int shownAmbient = roundToInt(convertedAmbient != null ? convertedAmbient : 0f);
			alerts.add(new Alert(
				AlertKind.ICE, AlertSeverity.CAUTION, "Ice possible",
				shownAmbient + " " + UnitConverter.INSTANCE.getTemperatureUnit(units) + " outside – roads may be icy",
				"It's " + shownAmbient + " degrees outside. Watch for ice."
			));
		}

		// Order is WARNING before CAUTION, then by AlertKind declaration order.
		return AlertSortKt.sortAlerts(alerts);
	}

	/** Rounds half up; NaN is rejected. */
	private static int roundToInt(float value) {
		// Math.round would turn NaN into 0 without notice.
		if (Float.isNaN(value)) throw new IllegalArgumentException("Cannot round NaN");
		return Math.round(value);
	}

	/** Rounds half up, saturating at the int range; NaN is rejected. */
	private static int roundToInt(double value) {
		if (Double.isNaN(value)) throw new IllegalArgumentException("Cannot round NaN");
		// Clamped first because a long outside the int range would wrap on the cast.
		if (value > Integer.MAX_VALUE) return Integer.MAX_VALUE;
		if (value < Integer.MIN_VALUE) return Integer.MIN_VALUE;
		return (int) Math.round(value);
	}

	private static final float OVERHEATING = 108f;
	private static final float OIL_OVERHEATING = 130f;
	private static final float GEARBOX_OVERHEATING = 110f;
	private static final float WARMING_HOT = 100f;
	private static final float COOLANT_RISING_RATE = 1.5f; // coolant trend slope over the last 2 min
	private static final float BATTERY_LOW_V = 12.2f; // engine off
	private static final float BATTERY_OK_V = 12.4f;
	private static final float ICE_AMBIENT_C = 3.0f; // threshold + 1.5 K hysteresis
	private static final float LOW_FUEL_PCT = 12f; // percentage + 3 hysteresis
	private static final int FUEL_STEP_PCT = 10; // rough range figure rounded to whole tens
}
