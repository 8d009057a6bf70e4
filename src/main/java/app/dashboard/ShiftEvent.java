/*
 * Immutable record of one gear change, with value equality and hashing over all five fields and a
 * readable string listing them.
 */
package app.dashboard;

/** One gear change: from which gear to which, at what rpm and speed. */
public final class ShiftEvent {

	private final long timeMs;
	private final int from;
	private final int to;
	private final float rpm;
	private final float speedKmh;

	public ShiftEvent(long timeMs, int from, int to, float rpm, float speedKmh) {
		this.timeMs = timeMs;
		this.from = from;
		this.to = to;
		this.rpm = rpm;
		this.speedKmh = speedKmh;
	}

	public int getFrom() {
		return from;
	}

	public float getRpm() {
		return rpm;
	}

	public float getSpeedKmh() {
		return speedKmh;
	}

	public long getTimeMs() {
		return timeMs;
	}

	public int getTo() {
		return to;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof ShiftEvent)) {
			return false;
		}
		ShiftEvent other = (ShiftEvent) o;
		if (timeMs != other.timeMs) {
			return false;
		}
		if (from != other.from) {
			return false;
		}
		if (to != other.to) {
			return false;
		}
		// Float.compare is used for rpm and speed so that NaN equals NaN and −0.0 differs from
		// 0.0, matching Float.hashCode.
		if (Float.compare(rpm, other.rpm) != 0) {
			return false;
		}
		return Float.compare(speedKmh, other.speedKmh) == 0;
	}

	@Override
	public int hashCode() {
		// Folds the five field hashes with multiplier 31 in declaration order, so two events equal
		// under equals always hash alike.
		return (((Long.hashCode(timeMs) * 31 + Integer.hashCode(from)) * 31 + Integer.hashCode(to)) * 31 + Float.hashCode(rpm))
				* 31 + Float.hashCode(speedKmh);
	}

	@Override
	public String toString() {
		return "ShiftEvent(timeMs=" + timeMs + ", from=" + from + ", to=" + to + ", rpm=" + rpm + ", speedKmh=" + speedKmh + ")";
	}
}
