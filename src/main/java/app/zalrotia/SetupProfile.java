/*
 * Complete setup state that the steps fill in: a schema version, a completed flag, the car
 * details, units, a language code, region and adapter preferences, a phone work mode number and a
 * fromNewerVersion flag. The defaults constructor builds a fresh profile from each component's own
 * defaults, and copy$default derives changed profiles one field at a time. Equality and hashing
 * span all nine fields, so two profiles that differ only in version or fromNewerVersion are
 * unequal. The companion exposes a separate version range through getVersionRange.
 */
package app.zalrotia;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.IntRange;

public final class SetupProfile {
    private final CarDetails car;
    /**
     * No getter is declared for version in this class; only copy, equals, hashCode and toString
     * read it.
     */
    private final int version;
    private final Units units;
    private final String language;
    private final RegionPrefs region;
    private final AdapterPrefs adapter;
    private final boolean completed;
    /**
     * Plain int with no range check here; the defaults constructor uses 2.
     */
    private final int phoneWorkMode;
    private final boolean fromNewerVersion;
    public static final Companion Companion = new Companion(null);
    /**
     * Inclusive at both ends, so it holds exactly 1 and 2. Every caller of getVersionRange gets
     * this one shared instance.
     */
    private static final IntRange supportedVersions = new IntRange(1, 2);
    public static final int CURRENT_VERSION = 3;

    /**
     * The five object parameters are checked non-null and fail at once, before any field is set.
     */
    public SetupProfile(int version, boolean completed, CarDetails car, Units units, String language, RegionPrefs region, AdapterPrefs adapter, int phoneWorkMode, boolean fromNewerVersion) {
        Intrinsics.checkNotNullParameter(car, "car");
        Intrinsics.checkNotNullParameter(units, "units");
        Intrinsics.checkNotNullParameter(language, "language");
        Intrinsics.checkNotNullParameter(region, "region");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        this.version = version;
        this.completed = completed;
        this.car = car;
        this.units = units;
        this.language = language;
        this.region = region;
        this.adapter = adapter;
        this.phoneWorkMode = phoneWorkMode;
        this.fromNewerVersion = fromNewerVersion;
    }

    /**
     * Bits follow parameter order from 1 (version) to 256 (fromNewerVersion). A set bit picks, in
     * order: CURRENT_VERSION, false, a CarDetails built with mask 4095 so every car field is
     * empty, Units.defaults(), the code of Language.ENGLISH, a RegionPrefs built with mask 31, an
     * AdapterPrefs with kind "none", 2, and false. Mask 511 gives a fresh profile whose car
     * reports getHasDetails() false, and each call builds new component objects.
     */
    public SetupProfile(int version, boolean completed, CarDetails car, Units units, String language, RegionPrefs region, AdapterPrefs adapter, int phoneWorkMode, boolean fromNewerVersion, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? CURRENT_VERSION : version, (mask & 2) != 0 ? false : completed, (mask & 4) != 0 ? new CarDetails(null, null, null, null, null, false, null, null, null, null, null, null, 4095, null) : car, (mask & 8) != 0 ? Units.defaults() : units, (mask & 16) != 0 ? Language.ENGLISH.getCode() : language, (mask & 32) != 0 ? new RegionPrefs(null, null, null, null, false, 31, null) : region, (mask & 64) != 0 ? new AdapterPrefs(null, null, null, 7, null) : adapter, (mask & 128) != 0 ? 2 : phoneWorkMode, (mask & 256) != 0 ? false : fromNewerVersion);
    }

    public final CarDetails getCar() {
        return this.car;
    }

    public final boolean isCompleted() {
        return this.completed;
    }

    public final Units getUnits() {
        return this.units;
    }

    public final String getLanguage() {
        return this.language;
    }

    public final RegionPrefs getRegion() {
        return this.region;
    }

    public final AdapterPrefs getAdapter() {
        return this.adapter;
    }

    public final int getPhoneWorkMode() {
        return this.phoneWorkMode;
    }

    /**
     * Applies the same non-null checks as the main constructor; the new instance shares the passed
     * component objects.
     */
    public final SetupProfile copy(int version, boolean completed, CarDetails car, Units units, String language, RegionPrefs region, AdapterPrefs adapter, int phoneWorkMode, boolean fromNewerVersion) {
        Intrinsics.checkNotNullParameter(car, "car");
        Intrinsics.checkNotNullParameter(units, "units");
        Intrinsics.checkNotNullParameter(language, "language");
        Intrinsics.checkNotNullParameter(region, "region");
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        return new SetupProfile(version, completed, car, units, language, region, adapter, phoneWorkMode, fromNewerVersion);
    }

    /**
     * A set bit keeps this profile's value. Mask 509 (every bit but 2) changes only completed, and
     * the components that are not replaced are the same objects, not copies.
     */
    public static SetupProfile copy$default(SetupProfile setupProfile, int version, boolean completed, CarDetails car, Units units, String language, RegionPrefs region, AdapterPrefs adapter, int phoneWorkMode, boolean fromNewerVersion, int mask, Object marker) {
        if ((mask & 1) != 0) {
            version = setupProfile.version;
        }
        if ((mask & 2) != 0) {
            completed = setupProfile.completed;
        }
        if ((mask & 4) != 0) {
            car = setupProfile.car;
        }
        if ((mask & 8) != 0) {
            units = setupProfile.units;
        }
        if ((mask & 16) != 0) {
            language = setupProfile.language;
        }
        if ((mask & 32) != 0) {
            region = setupProfile.region;
        }
        if ((mask & 64) != 0) {
            adapter = setupProfile.adapter;
        }
        if ((mask & 128) != 0) {
            phoneWorkMode = setupProfile.phoneWorkMode;
        }
        if ((mask & 256) != 0) {
            fromNewerVersion = setupProfile.fromNewerVersion;
        }
        return setupProfile.copy(version, completed, car, units, language, region, adapter, phoneWorkMode, fromNewerVersion);
    }

    public String toString() {
        return "SetupProfile(version=" + this.version + ", completed=" + this.completed + ", car=" + this.car + ", units=" + this.units + ", language=" + this.language + ", region=" + this.region + ", adapter=" + this.adapter + ", phoneWorkMode=" + this.phoneWorkMode + ", fromNewerVersion=" + this.fromNewerVersion + ")";
    }

    /**
     * Combines the nine field hashes in declaration order with the multiply-by-31 step. The
     * component hashes come from CarDetails, Units, RegionPrefs and AdapterPrefs, so any change to
     * their equals must keep their hashCode in step.
     */
    public int hashCode() {
        return (((((((((((((((Integer.hashCode(this.version) * 31) + Boolean.hashCode(this.completed)) * 31) + this.car.hashCode()) * 31) + this.units.hashCode()) * 31) + this.language.hashCode()) * 31) + this.region.hashCode()) * 31) + this.adapter.hashCode()) * 31) + Integer.hashCode(this.phoneWorkMode)) * 31) + Boolean.hashCode(this.fromNewerVersion);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SetupProfile)) {
            return false;
        }
        SetupProfile setupProfile = (SetupProfile) other;
        return this.version == setupProfile.version && this.completed == setupProfile.completed && Intrinsics.areEqual(this.car, setupProfile.car) && Intrinsics.areEqual(this.units, setupProfile.units) && Intrinsics.areEqual(this.language, setupProfile.language) && Intrinsics.areEqual(this.region, setupProfile.region) && Intrinsics.areEqual(this.adapter, setupProfile.adapter) && this.phoneWorkMode == setupProfile.phoneWorkMode && this.fromNewerVersion == setupProfile.fromNewerVersion;
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        /**
         * Returns the same shared range instance on every call.
         */
        public final IntRange getVersionRange() {
            return SetupProfile.supportedVersions;
        }
    }
}
