package app.dashboard;

/** One 0–100 km/h acceleration run. */
public final class AccelSample {

	/** Compose stability flags, as PowerCurve.SIZE: 0, every field is a final primitive. */
	public static final int SIZE = 0;

	private final long timeMs;
	private final float speed;
	private final float duration;

	public AccelSample(long timeMs, float speed, float duration) {
		this.timeMs = timeMs;
		this.speed = speed;
		this.duration = duration;
	}

	/** Mean acceleration over 0–100 km/h, in g. */
	public float getGForce() {
		// 100 km/h is 27.78 m/s. A run of 8 s gives 3.47 m/s², which is 0.35 g. A duration of zero
		// gives 0.
		return duration > 0f ? (100f / 3.6f) / duration / 9.81f : 0f;
	}

	public float getSpeed() {
		return speed;
	}

	public float getDuration() {
		return duration;
	}

	public long getTimeMs() {
		return timeMs;
	}
}
