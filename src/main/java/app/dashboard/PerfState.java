/*
 * Holds the state of performance measurements as one immutable value: three PerfResult slots that
 * are never null, an optional start time, an armed flag, and an optional power curve, brake sample
 * and best figures. Changes go through copy, which null-checks the three results and builds a new
 * instance, or through copy$default, which picks per field between the current value and a passed
 * one by bit mask. A mask constructor fills any defaulted result slot with a fresh empty
 * PerfResult. equals and hashCode cover all nine fields.
 */
package app.dashboard;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PerfState {
    /**
     * Combines the two SIZE constants with bitwise OR rather than addition, so any bit they share
     * counts once.
     */
    public static final int FLAGS = AccelSample.SIZE | PowerCurve.SIZE;
    private final PerfResult zeroTo100;
    private final PerfResult eightyTo120;
    private final PerfResult quarterMile;
    private final Long runningSince;
    private final boolean armed;
    private final PowerCurve power;
    private final Float bestEngineKw;
    private final AccelSample brake;
    private final Float bestBrakeM;

    /**
     * Only the three result slots are checked for null. runningSince, power, bestEngineKw, brake
     * and bestBrakeM may be null, and nothing ties armed to runningSince, so any combination of
     * the two is accepted.
     */
    public PerfState(PerfResult zeroTo100, PerfResult eightyTo120, PerfResult quarterMile, Long runningSince,
            boolean armed, PowerCurve power, Float bestEngineKw,
            AccelSample brake, Float bestBrakeM) {
        Intrinsics.checkNotNullParameter(zeroTo100, "zeroTo100");
        Intrinsics.checkNotNullParameter(eightyTo120, "eightyTo120");
        Intrinsics.checkNotNullParameter(quarterMile, "quarterMile");
        this.zeroTo100 = zeroTo100;
        this.eightyTo120 = eightyTo120;
        this.quarterMile = quarterMile;
        this.runningSince = runningSince;
        this.armed = armed;
        this.power = power;
        this.bestEngineKw = bestEngineKw;
        this.brake = brake;
        this.bestBrakeM = bestBrakeM;
    }

    // Each set bit in mask replaces the matching parameter with its default value.
    public PerfState(PerfResult zeroTo100, PerfResult eightyTo120, PerfResult quarterMile, Long runningSince,
            boolean armed, PowerCurve power, Float bestEngineKw,
            AccelSample brake, Float bestBrakeM, int mask,
            DefaultConstructorMarker marker) {
        // Bits run in parameter order: 1 zeroTo100, 2 eightyTo120, 4 quarterMile, 8 runningSince,
        // 16 armed, 32 power, 64 bestEngineKw, 128 brake, 256 bestBrakeM. Each defaulted result is
        // a separate new PerfResult built with mask 7, so it holds three nulls and no two slots
        // share one object. Example: mask 511 gives three empty results, armed false and every
        // other field null.
        this((mask & 1) != 0 ? new PerfResult(null, null, null, 7, null) : zeroTo100,
                (mask & 2) != 0 ? new PerfResult(null, null, null, 7, null) : eightyTo120,
                (mask & 4) != 0 ? new PerfResult(null, null, null, 7, null) : quarterMile,
                (mask & 8) != 0 ? null : runningSince, (mask & 16) != 0 ? false : armed,
                (mask & 32) != 0 ? null : power, (mask & 64) != 0 ? null : bestEngineKw,
                (mask & 128) != 0 ? null : brake, (mask & 256) != 0 ? null : bestBrakeM);
    }

    // Each set bit in mask keeps the current value of the matching field.
    public static PerfState copy$default(PerfState perfState, PerfResult perfResult, PerfResult perfResult2, PerfResult perfResult3,
            Long runningSince, boolean armed, PowerCurve power, Float bestEngineKw,
            AccelSample brake, Float bestBrakeM, int mask, Object maskMarker) {
        // Example: to set runningSince and armed while keeping everything else, pass 511 minus 8
        // and 16, which is 487. Kept result slots come from perfState and are therefore non-null.
        // A result argument whose bit is clear is passed through to copy, and copy throws if it is
        // null.
        PerfResult perfResult4;
        PerfResult perfResult5;
        PerfResult perfResult6;
        Long runningSince2;
        boolean armed2;
        PowerCurve power2;
        Float bestEngineKw2;
        AccelSample brake2;
        Float bestBrakeM2;
        if ((mask & 1) != 0) {
            perfResult4 = perfState.zeroTo100;
        } else {
            perfResult4 = perfResult;
        }
        if ((mask & 2) != 0) {
            perfResult5 = perfState.eightyTo120;
        } else {
            perfResult5 = perfResult2;
        }
        if ((mask & 4) != 0) {
            perfResult6 = perfState.quarterMile;
        } else {
            perfResult6 = perfResult3;
        }
        if ((mask & 8) != 0) {
            runningSince2 = perfState.runningSince;
        } else {
            runningSince2 = runningSince;
        }
        if ((mask & 16) != 0) {
            armed2 = perfState.armed;
        } else {
            armed2 = armed;
        }
        if ((mask & 32) != 0) {
            power2 = perfState.power;
        } else {
            power2 = power;
        }
        if ((mask & 64) != 0) {
            bestEngineKw2 = perfState.bestEngineKw;
        } else {
            bestEngineKw2 = bestEngineKw;
        }
        if ((mask & 128) != 0) {
            brake2 = perfState.brake;
        } else {
            brake2 = brake;
        }
        if ((mask & 256) != 0) {
            bestBrakeM2 = perfState.bestBrakeM;
        } else {
            bestBrakeM2 = bestBrakeM;
        }
        return perfState.copy(perfResult4, perfResult5, perfResult6, runningSince2, armed2, power2, bestEngineKw2, brake2, bestBrakeM2);
    }

    /**
     * Repeats the constructor's null checks on the three results before building the new instance;
     * no other argument is checked or defaulted.
     */
    public final PerfState copy(PerfResult zeroTo100, PerfResult eightyTo120, PerfResult quarterMile, Long runningSince,
                                boolean armed, PowerCurve power, Float bestEngineKw,
                                AccelSample brake, Float bestBrakeM) {
        Intrinsics.checkNotNullParameter(zeroTo100, "zeroTo100");
        Intrinsics.checkNotNullParameter(eightyTo120, "eightyTo120");
        Intrinsics.checkNotNullParameter(quarterMile, "quarterMile");
        return new PerfState(zeroTo100, eightyTo120, quarterMile, runningSince, armed, power, bestEngineKw, brake, bestBrakeM);
    }

    public final boolean isArmed() {
        return this.armed;
    }

    public final Float getBestBrakeM() {
        return this.bestBrakeM;
    }

    public final Float getBestEngineKw() {
        return this.bestEngineKw;
    }

    public final AccelSample getBrake() {
        return this.brake;
    }

    public final PerfResult getEightyTo120() {
        return this.eightyTo120;
    }

    public final PowerCurve getPower() {
        return this.power;
    }

    public final PerfResult getQuarterMile() {
        return this.quarterMile;
    }

    public final Long getRunningSince() {
        return this.runningSince;
    }

    public final PerfResult getZeroTo100() {
        return this.zeroTo100;
    }

    /**
     * Nested values are compared with their own equals. PowerCurve declares no equals, so power
     * matches only when both states hold the same PowerCurve object, not merely an identical one.
     * The two Float bests use Float.equals through Intrinsics.areEqual.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof PerfState)) {
                return false;
            }
            PerfState perfState = (PerfState) other;
            if (!Intrinsics.areEqual(this.zeroTo100, perfState.zeroTo100)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.eightyTo120, perfState.eightyTo120)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.quarterMile, perfState.quarterMile)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.runningSince, perfState.runningSince)) {
                return false;
            }
            if (this.armed != perfState.armed) {
                return false;
            }
            if (!Intrinsics.areEqual(this.power, perfState.power)) {
                return false;
            }
            if (!Intrinsics.areEqual((Object) this.bestEngineKw, (Object) perfState.bestEngineKw)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.brake, perfState.brake)) {
                return false;
            }
            return Intrinsics.areEqual((Object) this.bestBrakeM, (Object) perfState.bestBrakeM);
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hashCode;
        int hashCode2;
        int hashCode3;
        int hashCode4;
        // The three results are hashed without null guards because the constructor forbids nulls.
        // Each later nullable field adds 0 when null, and power uses PowerCurve's identity hash,
        // which matches its identity equality.
        int hashCode5 = ((((this.zeroTo100.hashCode() * 31) + this.eightyTo120.hashCode()) * 31) + this.quarterMile.hashCode()) * 31;
        Long l = this.runningSince;
        if (l != null) {
            hashCode = l.hashCode();
        } else {
            hashCode = 0;
        }
        int hashCode6 = (((hashCode5 + hashCode) * 31) + Boolean.hashCode(this.armed)) * 31;
        PowerCurve powerCurve = this.power;
        int i1 = (hashCode6 + (powerCurve != null ? powerCurve.hashCode() : 0)) * 31;
        Float f = this.bestEngineKw;
        if (f != null) {
            hashCode2 = f.hashCode();
        } else {
            hashCode2 = 0;
        }
        int i2 = (i1 + hashCode2) * 31;
        AccelSample accelSample = this.brake;
        if (accelSample != null) {
            hashCode3 = accelSample.hashCode();
        } else {
            hashCode3 = 0;
        }
        int i3 = (i2 + hashCode3) * 31;
        Float f2 = this.bestBrakeM;
        if (f2 != null) {
            hashCode4 = f2.hashCode();
        } else {
            hashCode4 = 0;
        }
        return i3 + hashCode4;
    }

    @Override
    public String toString() {
        return "PerfState(zeroTo100=" + this.zeroTo100 + ", eightyTo120=" + this.eightyTo120 + ", quarterMile=" + this.quarterMile + ", runningSince=" + this.runningSince + ", armed=" + this.armed + ", power=" + this.power + ", bestEngineKw=" + this.bestEngineKw + ", brake=" + this.brake + ", bestBrakeM=" + this.bestBrakeM + ")";
    }
}
