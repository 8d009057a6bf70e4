package app.dashboard;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.RangesKt;

// Detects the gear the car is in from the engine speed and the road speed.
//
//     log(rpm / (speedKmh / 3.6 / wheelCircumference * 60))  =  log(ratio × finalDrive) + log(k)
//
// Each gear ratio times the final drive is fixed; only the one shared factor k (kept as its
// log, seeded from the given value within 0.75 to 1.33) is learned. Steady samples fill a
// histogram of log ratios, and now and then the log(k) that lines the most samples up with
// the gears is taken, so an inexact wheel size or final drive is absorbed.
public final class GearDetector {
    /**
     * With buckets 0.005 wide starting at log 0, the histogram covers log ratios from 0 to 3.605,
     * an overall ratio of 1 to about 36.8.
     */
    private static final int BUCKET_COUNT = 721;
    private final float finalDriveRatio;
    private final float wheelCircumferenceM;
    private final double[] logRatios;
    private double logOffset;
    private final int[] histogram;
    private int totalCount;
    private int samplesSinceCheck;
    private float lastRpm;
    private float lastSpeed;


    public GearDetector(List<? extends Number> ratios, float finalDriveRatio, float wheelCircumferenceM, float seedK) {
        this.finalDriveRatio = finalDriveRatio;
        this.wheelCircumferenceM = wheelCircumferenceM;
        int size = ratios.size();
        double[] logs = new double[size];
        for (int i = 0; i < size; i++) {
            logs[i] = Math.log((double) ratios.get(i).floatValue() * this.finalDriveRatio);
        }
        this.logRatios = logs;
        // The seed is clamped to the same range that updateOffset searches.
        this.logOffset = Math.log(RangesKt.coerceIn(seedK, 0.75f, 1.33f));
        this.histogram = new int[BUCKET_COUNT];
    }

    // seedK defaults to 1 when bit 8 of the mask is set.
    public GearDetector(List<? extends Number> ratios, float finalDriveRatio, float wheelCircumferenceM, float seedK, int mask, DefaultConstructorMarker marker) {
        this(ratios, finalDriveRatio, wheelCircumferenceM, (mask & 8) != 0 ? 1.0f : seedK);
    }

    // Halves every bucket so old samples weigh less, and recounts the total.
    private void decayHistogram() {
        this.totalCount = 0;
        for (int i = 0; i < histogram.length; i++) {
            // Integer halving drops single counts to 0, so the total is recounted rather than
            // halved.
            histogram[i] /= 2;
            this.totalCount += histogram[i];
        }
    }

    // Searches log(k) over its range for the value that fits the histogram best, and takes it
    // if enough samples match at least two gears. Returns true if log(k) moved.
    private boolean updateOffset() {
        int filled = 0;
        for (int count : histogram) {
            if (count > 0) {
                filled++;
            }
        }
        double[] centres = new double[filled];
        int[] counts = new int[filled];
        int n = 0;
        for (int bucket = 0; bucket < histogram.length; bucket++) {
            int count = histogram[bucket];
            if (count > 0) {
                // A bucket stands for its centre, so bucket 200 stands for 1.0025.
                centres[n] = (bucket + 0.5) * 0.005 + 0.0;
                counts[n] = count;
                n++;
            }
        }

        double bestOffset = this.logOffset;
        double maxOffset = Math.log(1.33f);
        double bestScore = -1.0;
        // Steps of 0.0025 from log 0.75 to log 1.33 give about 230 candidates. On a tie the
        // smaller offset is kept.
        for (double offset = Math.log(0.75); offset <= maxOffset; offset += 0.0025) {
            double score = 0.0;
            for (int k = 0; k < filled; k++) {
                double centre = centres[k];
                double error = Math.abs(centre - (logRatios[nearestRatioIndex(centre, offset)] + offset));
                if (error < 0.03) {
                    // The weight falls linearly with the error: full at 0, half at 0.015 and none
                    // from 0.03.
                    score += counts[k] * (1.0 - error / 0.03);
                }
            }
            if (score > bestScore) {
                bestOffset = offset;
                bestScore = score;
            }
        }

        int gears = logRatios.length;
        int[] perGear = new int[gears];
        int matched = 0;
        for (int k = 0; k < filled; k++) {
            int gear = nearestRatioIndex(centres[k], bestOffset);
            if (Math.abs(centres[k] - (logRatios[gear] + bestOffset)) < 0.03) {
                perGear[gear] += counts[k];
                matched += counts[k];
            }
        }

        int gearsSeen = 0;
        for (int i = 0; i < gears; i++) {
            // A gear counts as seen once it holds 5% of all samples. Two are required because a
            // single gear could be lined up with a neighbouring ratio by a different k.
            if (perGear[i] >= totalCount * 0.05) {
                gearsSeen++;
            }
        }
        if (matched >= totalCount * 0.6 && gearsSeen >= 2) {
            // A move smaller than one search step is not taken and reports no change.
            if (Math.abs(bestOffset - this.logOffset) < 0.0025) {
                return false;
            }
            this.logOffset = bestOffset;
            return true;
        }
        return false;
    }

    private double toLogRatio(float rpm, float speedKmh) {
        // This is engine rpm over wheel rpm. At 100 km/h on a 2.0 m wheel the wheel turns about
        // 833 rpm, so 2500 rpm gives a ratio of 3.0 and a log of about 1.099.
        return Math.log(rpm / (speedKmh / 3.6 / this.wheelCircumferenceM * 60.0));
    }

    private int nearestRatioIndex(double logValue, double offset) {
        double best = Double.MAX_VALUE;
        int index = 0;
        for (int i = 0; i < logRatios.length; i++) {
            double error = Math.abs(logValue - (logRatios[i] + offset));
            if (error < best) {
                index = i;
                best = error;
            }
        }
        return index;
    }


    // Returns the gear, counted from 1, or null when a reading is missing, the car is below
    // 8 km/h or the engine below 600 rpm, there are no ratios, or the reading is not within
    // 15% of any gear.
    public final Integer detectGear(Float rpm, Float speedKmh) {
        if (rpm != null && speedKmh != null && !(speedKmh < 8.0f) && !(rpm < 600.0f) && logRatios.length != 0) {
            double observed = toLogRatio(rpm, speedKmh);
            int index = -1;
            double distance = Double.MAX_VALUE;
            for (int expected = 0; expected < logRatios.length; expected++) {
                double error = Math.abs(observed - (logRatios[expected] + this.logOffset));
                if (error < distance) {
                    index = expected;
                    distance = error;
                }
            }
            // The tolerance is symmetric in log terms, so a reading 15% above a gear matches, and
            // so does one about 13% below.
            if (distance < Math.log(1.15f)) {
                return index + 1;
            }
        }
        return null;
    }


    // The correction k itself: the multiplier on every ratio.
    public final float currentRatio() {
        return (float) Math.exp(this.logOffset);
    }


    // Adds a sample to the histogram when it is steady: at least 15 km/h and 1000 rpm, and
    // both within 3% of the previous sample. Returns true if the correction k has changed.
    public final boolean addSample(Float rpm, Float vehicleKmh) {
        if (rpm == null || vehicleKmh == null || logRatios.length == 0) {
            return false;
        }
        // lastSpeed is 0 until a first sample is taken, so that sample is never steady and the
        // division by lastSpeed is never by zero.
        boolean stable = vehicleKmh.floatValue() >= 15.0f && rpm.floatValue() >= 1000.0f && this.lastSpeed > 0.0f
                && Math.abs(vehicleKmh.floatValue() - this.lastSpeed) / this.lastSpeed < 0.03f
                && Math.abs(rpm.floatValue() - this.lastRpm) / this.lastRpm < 0.03f;

        // The previous values are updated even for unsteady samples, so steadiness is always
        // judged against the sample just before.
        this.lastRpm = rpm;
        this.lastSpeed = vehicleKmh;
        if (!stable) {
            return false;
        }
        int bucket = (int) ((toLogRatio(rpm, vehicleKmh) - 0.0) / 0.005);
        // Samples outside the histogram are dropped without being counted.
        if (bucket >= 0 && bucket < BUCKET_COUNT) {
            histogram[bucket]++;
            int count = ++this.totalCount;
            this.samplesSinceCheck++;
            if (count > 20000) {
                decayHistogram();
            }
            // The fit is rerun only once 200 samples exist, and after that on every 100 new ones.
            if (this.totalCount >= 200 && this.samplesSinceCheck >= 100) {
                this.samplesSinceCheck = 0;
                return updateOffset();
            }
        }
        return false;
    }
}
