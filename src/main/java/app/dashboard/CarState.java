/*
 * Holds one immutable set of 22 vehicle readings and an updatedAt timestamp, where every boxed
 * reading may be null and only speedFromGps, gearExact and updatedAt are primitives. New snapshots
 * come from copy, which builds a fresh instance from all 23 arguments, or from copy$default, which
 * picks per field between the current value and a new one by bit mask. The mask constructor uses
 * the same bit layout to fall back to null, false or 0L. equals, hashCode and toString all visit
 * the fields in constructor-parameter order, and updatedAt takes part in equality.
 */
package app.dashboard;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Field declarations start at coolantC, but the constructor, the mask bits, equals, hashCode and
 * toString all follow the parameter order that starts rpm, speedKmh, speedFromGps. A maintainer
 * must match that parameter order, not this one.
 */
public final class CarState {
    public static final int $stable = 0;
    private final Float coolantC;
    private final Float intakeC;
    private final Float oilC;
    private final Float atfC;
    private final Float rpm;
    private final Float loadPct;
    private final Float throttlePct;
    private final Float mafGs;
    private final Float fuelRateLph;
    private final Float stftPct;
    private final Float ltftPct;
    private final Float timingDeg;
    private final Float batteryV;
    private final Float fuelLevelPct;
    private final Float ambientC;
    private final Integer gear;
    private final boolean gearExact;
    private final Character selector;
    private final Float tcSlipPct;
    private final Boolean tcLocked;
    private final Float speedKmh;
    private final boolean speedFromGps;
    private final long updatedAt;

    /**
     * Stores every argument unchecked: no null, range or NaN checks are done, so a negative rpm or
     * a NaN reading is kept as given. All parameters are positional and many share the type Float,
     * so swapping two readings compiles silently. The order is rpm, speedKmh, speedFromGps,
     * coolantC, intakeC, oilC, atfC, throttlePct, loadPct and onward as declared here.
     */
    public CarState(Float rpm, Float speedKmh, boolean speedFromGps, Float coolantC, Float intakeC, Float oilC,
            Float atfC, Float throttlePct, Float loadPct, Float mafGs, Float fuelRateLph,
            Float stftPct, Float ltftPct, Float timingDeg, Float batteryV, Float fuelLevelPct,
            Float ambientC, Integer gear, boolean gearExact, Character selector,
            Float tcSlipPct, Boolean tcLocked, long updatedAt) {
        this.rpm = rpm;
        this.speedKmh = speedKmh;
        this.speedFromGps = speedFromGps;
        this.coolantC = coolantC;
        this.intakeC = intakeC;
        this.oilC = oilC;
        this.atfC = atfC;
        this.throttlePct = throttlePct;
        this.loadPct = loadPct;
        this.mafGs = mafGs;
        this.fuelRateLph = fuelRateLph;
        this.stftPct = stftPct;
        this.ltftPct = ltftPct;
        this.timingDeg = timingDeg;
        this.batteryV = batteryV;
        this.fuelLevelPct = fuelLevelPct;
        this.ambientC = ambientC;
        this.gear = gear;
        this.gearExact = gearExact;
        this.selector = selector;
        this.tcSlipPct = tcSlipPct;
        this.tcLocked = tcLocked;
        this.updatedAt = updatedAt;
    }

    // Each set bit in mask replaces the matching parameter with its default value.
    public CarState(Float rpm, Float speedKmh, boolean speedFromGps, Float coolantC, Float intakeC, Float oilC,
            Float atfC, Float throttlePct, Float loadPct, Float mafGs, Float fuelRateLph,
            Float stftPct, Float ltftPct, Float timingDeg, Float batteryV, Float fuelLevelPct,
            Float ambientC, Integer gear, boolean gearExact, Character selector,
            Float tcSlipPct, Boolean tcLocked, long updatedAt, int mask,
            DefaultConstructorMarker marker) {
        // Bit value 2^k stands for the k-th parameter, counting rpm as 0. So 1 is rpm, 4 is
        // speedFromGps, 131072 is gear, 262144 is gearExact and 4194304 is updatedAt. The two
        // booleans fall back to false, updatedAt to 0L and every other reading to null. Example:
        // mask 4194307 = 1 + 2 + 4194304 yields rpm null, speedKmh null and updatedAt 0, while the
        // other 20 arguments are kept as passed.
        this((mask & 1) != 0 ? null : rpm, (mask & 2) != 0 ? null : speedKmh,
                (mask & 4) != 0 ? false : speedFromGps,
                (mask & 8) != 0 ? null : coolantC, (mask & 16) != 0 ? null : intakeC,
                (mask & 32) != 0 ? null : oilC, (mask & 64) != 0 ? null : atfC,
                (mask & 128) != 0 ? null : throttlePct, (mask & 256) != 0 ? null : loadPct,
                (mask & 512) != 0 ? null : mafGs, (mask & 1024) != 0 ? null : fuelRateLph,
                (mask & 2048) != 0 ? null : stftPct, (mask & 4096) != 0 ? null : ltftPct,
                (mask & 8192) != 0 ? null : timingDeg, (mask & 16384) != 0 ? null : batteryV,
                (mask & 32768) != 0 ? null : fuelLevelPct, (mask & 65536) != 0 ? null : ambientC,
                (mask & 131072) != 0 ? null : gear, (mask & 262144) != 0 ? false : gearExact,
                (mask & 524288) != 0 ? null : selector, (mask & 1048576) != 0 ? null : tcSlipPct,
                (mask & 2097152) != 0 ? null : tcLocked, (mask & 4194304) != 0 ? 0L : updatedAt);
    }

    // Each set bit in mask keeps the current value of the matching field.
    public static CarState copy$default(CarState carState, Float rpm, Float speedKmh, boolean speedFromGps,
            Float coolantC, Float intakeC, Float oilC, Float atfC, Float throttlePct,
            Float loadPct, Float mafGs, Float fuelRateLph, Float stftPct, Float ltftPct,
            Float timingDeg, Float batteryV, Float fuelLevelPct, Float ambientC, Integer gear, boolean gearExact, Character character, Float tcSlipPct, Boolean tcLocked, long updatedAt, int mask, Object maskMarker) {
        // The bit layout matches the mask constructor, but the sense is reversed: a set bit reads
        // the field from carState and ignores the argument, and a clear bit takes the argument.
        // Example: to change only rpm and updatedAt, start from all 23 bits set, 8388607, and
        // clear 1 and 4194304, giving 4194302. Every other argument is then never read for its
        // field.
        Float rpm2;
        Float speedKmh2;
        boolean speedFromGps2;
        Float coolantC2;
        Float intakeC2;
        Float oilC2;
        Float atfC2;
        Float throttlePct2;
        Float loadPct2;
        Float mafGs2;
        Float fuelRateLph2;
        Float stftPct2;
        Float ltftPct2;
        Float timingDeg2;
        Float batteryV2;
        Float fuelLevelPct2;
        Float ambientC2;
        Integer gear2;
        boolean gearExact2;
        Character selector;
        Float tcSlipPct2;
        Boolean tcLocked2;
        // All 23 branches follow this one pattern, so a new field needs its own bit both here and
        // in the mask constructor. Appending it after updatedAt keeps every existing bit value
        // unchanged.
        if ((mask & 1) != 0) {
            rpm2 = carState.rpm;
        } else {
            rpm2 = rpm;
        }
        if ((mask & 2) != 0) {
            speedKmh2 = carState.speedKmh;
        } else {
            speedKmh2 = speedKmh;
        }
        if ((mask & 4) != 0) {
            speedFromGps2 = carState.speedFromGps;
        } else {
            speedFromGps2 = speedFromGps;
        }
        if ((mask & 8) != 0) {
            coolantC2 = carState.coolantC;
        } else {
            coolantC2 = coolantC;
        }
        if ((mask & 16) != 0) {
            intakeC2 = carState.intakeC;
        } else {
            intakeC2 = intakeC;
        }
        if ((mask & 32) != 0) {
            oilC2 = carState.oilC;
        } else {
            oilC2 = oilC;
        }
        if ((mask & 64) != 0) {
            atfC2 = carState.atfC;
        } else {
            atfC2 = atfC;
        }
        if ((mask & 128) != 0) {
            throttlePct2 = carState.throttlePct;
        } else {
            throttlePct2 = throttlePct;
        }
        if ((mask & 256) != 0) {
            loadPct2 = carState.loadPct;
        } else {
            loadPct2 = loadPct;
        }
        if ((mask & 512) != 0) {
            mafGs2 = carState.mafGs;
        } else {
            mafGs2 = mafGs;
        }
        if ((mask & 1024) != 0) {
            fuelRateLph2 = carState.fuelRateLph;
        } else {
            fuelRateLph2 = fuelRateLph;
        }
        if ((mask & 2048) != 0) {
            stftPct2 = carState.stftPct;
        } else {
            stftPct2 = stftPct;
        }
        if ((mask & 4096) != 0) {
            ltftPct2 = carState.ltftPct;
        } else {
            ltftPct2 = ltftPct;
        }
        if ((mask & 8192) != 0) {
            timingDeg2 = carState.timingDeg;
        } else {
            timingDeg2 = timingDeg;
        }
        if ((mask & 16384) != 0) {
            batteryV2 = carState.batteryV;
        } else {
            batteryV2 = batteryV;
        }
        if ((mask & 32768) != 0) {
            fuelLevelPct2 = carState.fuelLevelPct;
        } else {
            fuelLevelPct2 = fuelLevelPct;
        }
        if ((mask & 65536) != 0) {
            ambientC2 = carState.ambientC;
        } else {
            ambientC2 = ambientC;
        }
        if ((mask & 131072) != 0) {
            gear2 = carState.gear;
        } else {
            gear2 = gear;
        }
        if ((mask & 262144) != 0) {
            gearExact2 = carState.gearExact;
        } else {
            gearExact2 = gearExact;
        }
        if ((mask & 524288) != 0) {
            selector = carState.selector;
        } else {
            selector = character;
        }
        if ((mask & 1048576) != 0) {
            tcSlipPct2 = carState.tcSlipPct;
        } else {
            tcSlipPct2 = tcSlipPct;
        }
        if ((mask & 2097152) != 0) {
            tcLocked2 = carState.tcLocked;
        } else {
            tcLocked2 = tcLocked;
        }
        // updatedAt is overwritten in place instead of being copied into a new local, so after
        // this step the parameter already holds the chosen timestamp that is passed on below.
        if ((mask & 4194304) != 0) {
            updatedAt = carState.updatedAt;
        }
        // Delegating to copy means the receiver is never touched, and a new instance is returned
        // even when every bit is set and all values are kept.
        return carState.copy(rpm2, speedKmh2, speedFromGps2, coolantC2, intakeC2, oilC2, atfC2, throttlePct2, loadPct2, mafGs2, fuelRateLph2, stftPct2, ltftPct2, timingDeg2, batteryV2, fuelLevelPct2, ambientC2, gear2, gearExact2, selector, tcSlipPct2, tcLocked2, updatedAt);
    }

    /**
     * Builds a fresh CarState from exactly the given values, with no defaults and no checks. A
     * null argument clears that reading in the result, and updatedAt is not refreshed
     * automatically, so the caller supplies the new timestamp.
     */
    public final CarState copy(Float rpm, Float speedKmh, boolean speedFromGps, Float coolantC,
                               Float intakeC, Float oilC, Float atfC, Float throttlePct,
                               Float loadPct, Float mafGs, Float fuelRateLph, Float stftPct,
                               Float ltftPct, Float timingDeg, Float batteryV, Float fuelLevelPct,
                               Float ambientC, Integer gear, boolean gearExact, Character selector,
                               Float tcSlipPct, Boolean tcLocked, long updatedAt) {
        return new CarState(rpm, speedKmh, speedFromGps, coolantC, intakeC, oilC, atfC, throttlePct,
                loadPct, mafGs, fuelRateLph, stftPct, ltftPct, timingDeg, batteryV,
                fuelLevelPct, ambientC, gear, gearExact, selector, tcSlipPct, tcLocked, updatedAt);
    }

    public final Float getAmbientC() {
        return this.ambientC;
    }

    public final Float getAtfC() {
        return this.atfC;
    }

    public final Float getBatteryV() {
        return this.batteryV;
    }

    public final Float getCoolantC() {
        return this.coolantC;
    }

    public final Float getFuelLevelPct() {
        return this.fuelLevelPct;
    }

    public final Float getFuelRateLph() {
        return this.fuelRateLph;
    }

    public final Integer getGear() {
        return this.gear;
    }

    public final boolean getGearExact() {
        return this.gearExact;
    }

    public final Float getIntakeC() {
        return this.intakeC;
    }

    public final Float getLoadPct() {
        return this.loadPct;
    }

    public final Float getLtftPct() {
        return this.ltftPct;
    }

    public final Float getMafGs() {
        return this.mafGs;
    }

    public final Float getOilC() {
        return this.oilC;
    }

    public final Float getRpm() {
        return this.rpm;
    }

    public final Character getSelector() {
        return this.selector;
    }

    public final boolean getSpeedFromGps() {
        return this.speedFromGps;
    }

    public final Float getSpeedKmh() {
        return this.speedKmh;
    }

    public final Float getStftPct() {
        return this.stftPct;
    }

    public final Boolean getTcLocked() {
        return this.tcLocked;
    }

    public final Float getTcSlipPct() {
        return this.tcSlipPct;
    }

    public final Float getThrottlePct() {
        return this.throttlePct;
    }

    public final Float getTimingDeg() {
        return this.timingDeg;
    }

    public final long getUpdatedAt() {
        return this.updatedAt;
    }

    /**
     * Compares all 23 fields in parameter order and stops at the first mismatch. Boxed fields go
     * through Intrinsics.areEqual: two nulls match, a null and a value do not, and otherwise
     * Float.equals decides, so NaN equals NaN while 0.0f and -0.0f differ. Because updatedAt is
     * compared too, two snapshots with identical readings but different timestamps are unequal.
     */
    @Override
    public boolean equals(Object other) {
        // The identity check lets a snapshot equal itself without walking the fields. A null other
        // fails the instanceof test and returns false.
        if (this != other) {
            if (!(other instanceof CarState)) {
                return false;
            }
            CarState carState = (CarState) other;
            if (!Intrinsics.areEqual((Object) this.rpm, (Object) carState.rpm)) {
                return false;
            }
            if (!Intrinsics.areEqual((Object) this.speedKmh, (Object) carState.speedKmh)) {
                return false;
            }
            if (this.speedFromGps != carState.speedFromGps) {
                return false;
            }
            if (!Intrinsics.areEqual((Object) this.coolantC, (Object) carState.coolantC)) {
                return false;
            }
            if (!Intrinsics.areEqual((Object) this.intakeC, (Object) carState.intakeC)) {
                return false;
            }
            if (!Intrinsics.areEqual((Object) this.oilC, (Object) carState.oilC)) {
                return false;
            }
            if (!Intrinsics.areEqual((Object) this.atfC, (Object) carState.atfC)) {
                return false;
            }
            if (!Intrinsics.areEqual((Object) this.throttlePct, (Object) carState.throttlePct)) {
                return false;
            }
            if (!Intrinsics.areEqual((Object) this.loadPct, (Object) carState.loadPct)) {
                return false;
            }
            if (!Intrinsics.areEqual((Object) this.mafGs, (Object) carState.mafGs)) {
                return false;
            }
            if (!Intrinsics.areEqual((Object) this.fuelRateLph, (Object) carState.fuelRateLph)) {
                return false;
            }
            if (!Intrinsics.areEqual((Object) this.stftPct, (Object) carState.stftPct)) {
                return false;
            }
            if (!Intrinsics.areEqual((Object) this.ltftPct, (Object) carState.ltftPct)) {
                return false;
            }
            if (!Intrinsics.areEqual((Object) this.timingDeg, (Object) carState.timingDeg)) {
                return false;
            }
            if (!Intrinsics.areEqual((Object) this.batteryV, (Object) carState.batteryV)) {
                return false;
            }
            if (!Intrinsics.areEqual((Object) this.fuelLevelPct, (Object) carState.fuelLevelPct)) {
                return false;
            }
            if (!Intrinsics.areEqual((Object) this.ambientC, (Object) carState.ambientC)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.gear, carState.gear)) {
                return false;
            }
            if (this.gearExact != carState.gearExact) {
                return false;
            }
            if (!Intrinsics.areEqual(this.selector, carState.selector)) {
                return false;
            }
            if (!Intrinsics.areEqual((Object) this.tcSlipPct, (Object) carState.tcSlipPct)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.tcLocked, carState.tcLocked)) {
                return false;
            }
            return this.updatedAt == carState.updatedAt;
        }
        return true;
    }

    /**
     * Folds the fields as h = h * 31 + hash(field) in parameter order, with int overflow wrapping.
     * Null contributes 0, Boolean.hashCode gives 1231 for true and 1237 for false, and
     * Long.hashCode mixes the two halves of updatedAt. Float.hashCode uses the same bit pattern as
     * Float.equals, which keeps the result consistent with equals, including the NaN and
     * signed-zero cases.
     */
    @Override
    public int hashCode() {
        int hashCode;
        int hashCode2;
        int hashCode3;
        int hashCode4;
        int hashCode5;
        int hashCode6;
        int hashCode7;
        int hashCode8;
        int hashCode9;
        int hashCode10;
        int hashCode11;
        int hashCode12;
        int hashCode13;
        int hashCode14;
        Float f = this.rpm;
        int i = 0;
        int hashCode15 = (f != null ? f.hashCode() : 0) * 31;
        Float f2 = this.speedKmh;
        if (f2 != null) {
            hashCode = f2.hashCode();
        } else {
            hashCode = 0;
        }
        // Example: with rpm and speedKmh null and speedFromGps false, hashCode15 and hashCode are
        // both 0, so this yields ((0 + 0) * 31 + 1237) * 31 = 38347 before coolantC is added.
        int hashCode16 = (((hashCode15 + hashCode) * 31) + Boolean.hashCode(this.speedFromGps)) * 31;
        Float f3 = this.coolantC;
        if (f3 != null) {
            hashCode2 = f3.hashCode();
        } else {
            hashCode2 = 0;
        }
        int i2 = (hashCode16 + hashCode2) * 31;
        Float f4 = this.intakeC;
        if (f4 != null) {
            hashCode3 = f4.hashCode();
        } else {
            hashCode3 = 0;
        }
        int i3 = (i2 + hashCode3) * 31;
        Float f5 = this.oilC;
        if (f5 != null) {
            hashCode4 = f5.hashCode();
        } else {
            hashCode4 = 0;
        }
        int i4 = (i3 + hashCode4) * 31;
        Float f6 = this.atfC;
        if (f6 != null) {
            hashCode5 = f6.hashCode();
        } else {
            hashCode5 = 0;
        }
        int i5 = (i4 + hashCode5) * 31;
        Float f7 = this.throttlePct;
        if (f7 != null) {
            hashCode6 = f7.hashCode();
        } else {
            hashCode6 = 0;
        }
        int i6 = (i5 + hashCode6) * 31;
        Float f8 = this.loadPct;
        if (f8 != null) {
            hashCode7 = f8.hashCode();
        } else {
            hashCode7 = 0;
        }
        int i7 = (i6 + hashCode7) * 31;
        Float f9 = this.mafGs;
        if (f9 != null) {
            hashCode8 = f9.hashCode();
        } else {
            hashCode8 = 0;
        }
        int i8 = (i7 + hashCode8) * 31;
        Float f10 = this.fuelRateLph;
        if (f10 != null) {
            hashCode9 = f10.hashCode();
        } else {
            hashCode9 = 0;
        }
        int i9 = (i8 + hashCode9) * 31;
        Float f11 = this.stftPct;
        if (f11 != null) {
            hashCode10 = f11.hashCode();
        } else {
            hashCode10 = 0;
        }
        int i10 = (i9 + hashCode10) * 31;
        Float f12 = this.ltftPct;
        if (f12 != null) {
            hashCode11 = f12.hashCode();
        } else {
            hashCode11 = 0;
        }
        int i11 = (i10 + hashCode11) * 31;
        Float f13 = this.timingDeg;
        if (f13 != null) {
            hashCode12 = f13.hashCode();
        } else {
            hashCode12 = 0;
        }
        int i12 = (i11 + hashCode12) * 31;
        Float f14 = this.batteryV;
        if (f14 != null) {
            hashCode13 = f14.hashCode();
        } else {
            hashCode13 = 0;
        }
        int i13 = (i12 + hashCode13) * 31;
        Float f15 = this.fuelLevelPct;
        if (f15 != null) {
            hashCode14 = f15.hashCode();
        } else {
            hashCode14 = 0;
        }
        int i14 = (i13 + hashCode14) * 31;
        Float f16 = this.ambientC;
        if (f16 != null) {
            hashCode15 = f16.hashCode();
        } else {
            // hashCode15 is reused for ambientC here. Its first value, from rpm, was already
            // folded into hashCode16, so overwriting it does not change the result.
            hashCode15 = 0;
        }
        int i15 = (i14 + hashCode15) * 31;
        Integer num = this.gear;
        if (num != null) {
            i = num.hashCode();
        }
        // gear and gearExact are folded as a pair, like speedKmh and speedFromGps above. i stays 0
        // when gear is null because it starts at 0 and is set only in the non-null branch.
        int hashCode17 = (((i15 + i) * 31) + Boolean.hashCode(this.gearExact)) * 31;
        Character ch = this.selector;
        int hashCode18 = (hashCode17 + (ch == null ? 0 : ch.hashCode())) * 31;
        Float f17 = this.tcSlipPct;
        int hashCode19 = (hashCode18 + (f17 == null ? 0 : f17.hashCode())) * 31;
        Boolean bool = this.tcLocked;
        // The last step adds the updatedAt hash without a further * 31, so updatedAt is the only
        // field that is never multiplied.
        return ((hashCode19 + (bool != null ? bool.hashCode() : 0)) * 31) + Long.hashCode(this.updatedAt);
    }

    /**
     * Prints every field in parameter order; null readings appear as the text null, and floats use
     * Java's default decimal form.
     */
    @Override
    public String toString() {
        return "CarState(rpm=" + this.rpm + ", speedKmh=" + this.speedKmh + ", speedFromGps=" + this.speedFromGps + ", coolantC=" + this.coolantC + ", intakeC=" + this.intakeC + ", oilC=" + this.oilC + ", atfC=" + this.atfC + ", throttlePct=" + this.throttlePct + ", loadPct=" + this.loadPct + ", mafGs=" + this.mafGs + ", fuelRateLph=" + this.fuelRateLph + ", stftPct=" + this.stftPct + ", ltftPct=" + this.ltftPct + ", timingDeg=" + this.timingDeg + ", batteryV=" + this.batteryV + ", fuelLevelPct=" + this.fuelLevelPct + ", ambientC=" + this.ambientC + ", gear=" + this.gear + ", gearExact=" + this.gearExact + ", selector=" + this.selector + ", tcSlipPct=" + this.tcSlipPct + ", tcLocked=" + this.tcLocked + ", updatedAt=" + this.updatedAt + ")";
    }
}
