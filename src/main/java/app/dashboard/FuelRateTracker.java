package app.dashboard;

import java.util.Arrays;
import java.util.function.Supplier;

/**
 * Detects a refuel on a standing car: the fuel level is sampled at most once per second, the median of the
 * last 15 samples is taken, and a rise of at least 15 percentage points over the previous median is turned
 * into litres with the tank size.
 */
public final class FuelRateTracker {

	/** The last median fuel level, percent. */
	private Float lastFuelLevel;
	/**
	 * Ring of the last LEVEL_WINDOW samples.
	 */
	private final float[] levels;

	private int sampleCount;
	private long lastSampleMs;

	/** The tank of this car in litres, null while unknown. */
	private final Supplier<Float> tankLitres;

	/**
	 * @param lastFuelLevel seed for the last median level
	 * @param tankLitres    supplies the tank size in litres, or null
	 */
	public FuelRateTracker(Float lastFuelLevel, Supplier<Float> tankLitres) {
		this.tankLitres = tankLitres;
		this.levels = new float[LEVEL_WINDOW];
		this.lastFuelLevel = lastFuelLevel;
	}

	public FuelRateTracker() {
		this(null, FuelRateTracker::defaultTankLitres);
	}

	private static Float defaultTankLitres() {
		return EngineReadings.INSTANCE.getFuelTankL();
	}

	public Float getLastFuelLevel() {
		return lastFuelLevel;
	}

	/**
	 * Feeds the two live values of one poll.
	 * @param levelPct fuel gauge, percent
	 * @param speedKmh current speed
	 * @param nowMs    time of the poll, ms
	 * @return litres added since the last median level, or null when there is no refuel or no tank size.
	 */
	public Float recordLevel(Float levelPct, Float speedKmh, long nowMs) {
		if (levelPct == null) {
			return null;
		}
		float pct = levelPct;

		// Only sample while standing; moving restarts the window.
		boolean isParking = (speedKmh != null ? speedKmh : 0f) <= PARKED_KMH;
		// A null speed counts as standing. Moving discards the partial window, so 15 samples must
		// come from one stop.
		if (!isParking) {
			sampleCount = 0;
			return null;
		}

		// lastSampleMs survives moving, so the first stop sample still waits out the 1 s spacing.
		if (nowMs - lastSampleMs < SAMPLE_MS) {
			return null;
		}

		lastSampleMs = nowMs;
		levels[sampleCount % LEVEL_WINDOW] = pct;
		sampleCount += 1;
		// No median until 15 samples, at least 15 s standing.
		if (sampleCount < LEVEL_WINDOW) {
			return null;
		}

		// Median of the window
		float[] sorted = Arrays.copyOf(levels, levels.length);
		Arrays.sort(sorted);
		// Index 7 of 15 sorted values is the median.
		float smoothedLevel = sorted[LEVEL_WINDOW / 2];
		Float lastLevel = lastFuelLevel;
		// Every median replaces the reference, refuel or not.
		lastFuelLevel = smoothedLevel;
		if (lastLevel == null || smoothedLevel - lastLevel < FILL_RISE_PCT) {
			return null;
		}

		// Restart the window so one refuel is reported once. Example: 20 % to 65 % in a 50 L tank
		// gives 45 / 100 × 50 = 22.5 L.
		sampleCount = 0;
		float fillingInPercent = smoothedLevel - lastLevel;
		Float tankSize = tankLitres.get();
		// No tank size, no litres
		return tankSize != null ? fillingInPercent / 100f * tankSize : null;
	}

	private static final float PARKED_KMH = 1f;
	private static final long SAMPLE_MS = 1_000L;
	private static final int LEVEL_WINDOW = 15; // window for the median
	/** Minimum rise of the median level, percentage points of the tank. */
	private static final float FILL_RISE_PCT = 15f;
}
