package app.dashboard;

/**
 * A coolant warning threshold.
 *
 * <ul>
 *   <li>{@link #latch(Float)} sets the threshold from the coolant temperature, rounded to five degrees, or
 *       clears it when one is already set.</li>
 *   <li>{@link #shouldFire} fires exactly once on crossing above the threshold and re-arms only after
 *       falling below the threshold − 5 °C.</li>
 * </ul>
 */
public final class ThresholdLatch {

	private Integer latchedThreshold;
	private boolean armed;

	/** @param restoredThreshold a previously set threshold; ignored below MIN_THRESHOLD */
	public ThresholdLatch(Integer restoredThreshold) {
		Integer threshold = restoredThreshold;
		// Restored values below 30 are dropped.
		latchedThreshold = threshold == null || threshold < MIN_THRESHOLD ? null : threshold;
		armed = true;
	}

	public ThresholdLatch() {
		this(null);
	}

	public Integer getLatchedThreshold() {
		return latchedThreshold;
	}

	/**
	 * Sets the threshold from the given temperature, or clears it when one is already set.
	 *
	 * @param coolantC coolant temperature, °C
	 * @return the new threshold, °C, or null when cleared
	 */
	public Integer latch(Float coolantC) {
		// Toggles the threshold. A null reading sets it from 0, which becomes MIN_THRESHOLD.
		latchedThreshold = latchedThreshold != null ? null : roundThreshold(coolantC != null ? coolantC : 0f);
		// Any change re-arms, so the next crossing fires.
		armed = true;
		return latchedThreshold;
	}

	/** Fires on the crossing above the threshold and re-arms below the threshold − 5 °C. */
	public boolean shouldFire(Float coolantC) {
		Integer threshold = latchedThreshold;
		if (threshold == null) {
			return false;
		}

		if (coolantC == null) {
			return false;
		}

		boolean shouldFire;
		// Example: with threshold 105, it fires at 105.5 and again only after dropping below 100.
		if (armed && coolantC > threshold) {
			armed = false;
			shouldFire = true;
		} else {
			shouldFire = false;
			if (!armed && coolantC < threshold - 5f) {
				armed = true;
			}
		}
		return shouldFire;
	}

	/** Lowest threshold that is accepted. */
	private static final int MIN_THRESHOLD = 30;

	/** Rounds to the nearest multiple of five degrees, at least MIN_THRESHOLD. */
	public static int roundThreshold(float c) {
		// Examples: 97 gives 95, 98 gives 100, and 12 gives 30.
		return Math.max(MIN_THRESHOLD, roundToInt(c / 5) * 5);
	}

	/** Rounds half up; NaN is rejected. */
	private static int roundToInt(float value) {
		if (Float.isNaN(value)) throw new IllegalArgumentException("Cannot round NaN");
		return Math.round(value);
	}
}
