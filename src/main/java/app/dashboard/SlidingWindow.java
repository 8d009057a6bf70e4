/*
 * slopeSince and maxSince both call findStart, which skips samples older than the window and
 * rejects windows with too few samples or too short a span. Logical index 0 is the oldest stored
 * sample, and physicalIndex maps it into the arrays.
 */
package app.dashboard;

// Fixed-capacity ring buffer of timestamped values
public final class SlidingWindow {
    /**
     * Physical slot of the oldest sample; size counts stored samples up to capacity.
     */
    private int head;
    private int size;
    private final long[] times;
    private final float[] values;

    public SlidingWindow(int capacity) {
        this.times = new long[capacity];
        this.values = new float[capacity];
    }

    public final void add(long timeMs, float value) {
        // When full, the oldest slot is overwritten and head advances, so the new sample becomes
        // the newest logical entry.
        if (this.size == this.times.length) {
            this.times[this.head] = timeMs;
            this.values[this.head] = value;
            this.head = (this.head + 1) % this.times.length;
            return;
        }
        int index = (this.head + this.size) % this.times.length;
        this.times[index] = timeMs;
        this.values[index] = value;
        this.size++;
    }

    private final int findStart(long windowMs, long nowMs) {
        if (this.size < 2) {
            return -1;
        }
        int logical = 0;
        // Skips leading samples older than windowMs before nowMs; this relies on samples having
        // been added in time order.
        while (logical < this.size && nowMs - this.times[physicalIndex(logical)] > windowMs) {
            logical++;
        }
        // At least two samples must remain inside the window.
        if (logical > this.size - 2) {
            return -1;
        }
        // The remaining samples must cover at least 80% of the window
        if (this.times[physicalIndex(this.size - 1)] - this.times[physicalIndex(logical)] < windowMs * 0.8d) {
            return -1;
        }
        return logical;
    }

    public final Float slopeSince(long windowMs, long nowMs) {
        int startLogical = findStart(windowMs, nowMs);
        if (startLogical < 0) {
            return null;
        }
        int count = this.size - startLogical;
        long firstTime = this.times[physicalIndex(startLogical)];
        double n = count;
        double sumX = 0.0d;
        double sumY = 0.0d;
        double sumX2 = 0.0d;
        double sumXY = 0.0d;
        int logical = startLogical;
        int i = this.size;
        while (logical < i) {
            // x is minutes since the first sample in the window, so the slope is value change per
            // minute; a rise of 2 every 30 s gives 4.
            double x = (this.times[physicalIndex(logical)] - firstTime) / 60000.0d;
            double y = this.values[physicalIndex(logical)];
            sumX += x;
            sumY += y;
            sumX2 += x * x;
            sumXY += x * y;
            logical++;
        }
        double denominator = (n * sumX2) - (sumX * sumX);
        // A near-zero denominator, when all x are almost equal, returns null instead of dividing.
        if (denominator <= 1.0E-9d) {
            return null;
        }
        return Float.valueOf((float) (((n * sumXY) - (sumX * sumY)) / denominator));
    }

    public final Float maxSince(long windowMs, long nowMs) {
        int startLogical = findStart(windowMs, nowMs);
        if (startLogical < 0) {
            return null;
        }
        // Uses the same window rules as slopeSince, so null means too few or too sparse samples.
        float maxValue = Float.NEGATIVE_INFINITY;
        int logical = startLogical;
        int i = this.size;
        while (logical < i) {
            maxValue = Math.max(maxValue, this.values[physicalIndex(logical)]);
            logical++;
        }
        return Float.valueOf(maxValue);
    }

    private final int physicalIndex(int logical) {
        return (this.head + logical) % this.times.length;
    }
}
