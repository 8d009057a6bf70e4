/*
 * Immutable record of a car's setup data: identifiers for generation, body, engine and gearbox, a
 * custom name, the drive side, and optional numbers such as tank size, tyre size, final drive,
 * gear ratios, mass and redline. A null field means "not given". gearRatios is the one reference
 * field that must be non-null, and it uses an empty list for "none". getHasGeneration and
 * getHasDetails report how much was filled in, copy and copy$default build changed instances, and
 * equals and hashCode compare all twelve fields in declaration order.
 */
package app.zalrotia;

import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class CarDetails {
    public static final int MAX_GEARS = 8;
    private final String generationId;
    private final String bodyCode;
    private final String engineId;
    private final String gearbox;
    private final String customName;
    /**
     * Primitive, so it cannot be "not given": the defaults constructor sets it to false, and
     * getHasDetails ignores it.
     */
    private final boolean rightHandDrive;
    private final Float tankL;
    private final String tyreSize;
    private final Float finalDrive;
    /**
     * Order is kept as given. equals and hashCode compare the list element by element, so the same
     * ratios in another order make a different CarDetails.
     */
    private final List<Float> gearRatios;
    private final Float massKg;
    private final Float redlineRpm;
    public static final Companion Companion = new Companion(null);

    public CarDetails(String generationId, String bodyCode, String engineId, String gearbox, String customName, boolean rightHandDrive, Float tankL, String tyreSize, Float finalDrive, List<Float> gearRatios, Float massKg, Float redlineRpm) {
        // Checked here and in copy, so a null list fails at construction rather than later in
        // getHasDetails or hashCode.
        Intrinsics.checkNotNullParameter(gearRatios, "gearRatios");
        this.generationId = generationId;
        this.bodyCode = bodyCode;
        this.engineId = engineId;
        this.gearbox = gearbox;
        this.customName = customName;
        this.rightHandDrive = rightHandDrive;
        this.tankL = tankL;
        this.tyreSize = tyreSize;
        this.finalDrive = finalDrive;
        this.gearRatios = gearRatios;
        this.massKg = massKg;
        this.redlineRpm = redlineRpm;
    }

    /**
     * Mask bits follow parameter order, from 1 for generationId up to 2048 for redlineRpm, and a
     * set bit discards the passed value. Mask 512 alone keeps every argument except gearRatios,
     * which becomes an empty list.
     */
    public CarDetails(String generationId, String bodyCode, String engineId, String gearbox, String customName, boolean rightHandDrive, Float tankL, String tyreSize, Float finalDrive, List gearRatios, Float massKg, Float redlineRpm, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Mask 4095 sets all twelve bits, so every field takes its default: null for most fields,
        // false for rightHandDrive and emptyList() for gearRatios.
        this((mask & 1) != 0 ? null : generationId, (mask & 2) != 0 ? null : bodyCode, (mask & 4) != 0 ? null : engineId, (mask & 8) != 0 ? null : gearbox, (mask & 16) != 0 ? null : customName, (mask & 32) != 0 ? false : rightHandDrive, (mask & 64) != 0 ? null : tankL, (mask & 128) != 0 ? null : tyreSize, (mask & 256) != 0 ? null : finalDrive, (mask & 512) != 0 ? CollectionsKt.emptyList() : gearRatios, (mask & 1024) != 0 ? null : massKg, (mask & 2048) != 0 ? null : redlineRpm);
    }

    public final String getGenerationId() {
        return this.generationId;
    }

    public final String getBodyCode() {
        return this.bodyCode;
    }

    public final String getEngineId() {
        return this.engineId;
    }

    public final String getGearbox() {
        return this.gearbox;
    }

    public final String getCustomName() {
        return this.customName;
    }

    public final boolean isRightHandDrive() {
        return this.rightHandDrive;
    }

    public final Float getTankL() {
        return this.tankL;
    }

    public final String getTyreSize() {
        return this.tyreSize;
    }

    public final Float getFinalDrive() {
        return this.finalDrive;
    }

    public final List<Float> getGearRatios() {
        return this.gearRatios;
    }

    public final Float getMassKg() {
        return this.massKg;
    }

    public final Float getRedlineRpm() {
        return this.redlineRpm;
    }

    /**
     * True whenever generationId is non-null, even if every other field is empty.
     */
    public final boolean getHasGeneration() {
        return this.generationId != null;
    }

    /**
     * A set generationId is enough on its own. Without it, any one of a non-blank customName,
     * tankL, tyreSize, finalDrive or a non-empty gearRatios makes this true. bodyCode, engineId,
     * gearbox, rightHandDrive, massKg and redlineRpm are not checked, so a car with only massKg =
     * 1200 and no generationId still returns false.
     */
    public final boolean getHasDetails() {
        if (this.generationId == null) {
            String customName = this.customName;
            // customName counts as given only when isBlank(customName) is false.
            if ((customName == null || StringsKt.isBlank(customName)) && this.tankL == null && this.tyreSize == null && this.gearRatios.isEmpty() && this.finalDrive == null) {
                return false;
            }
        }
        return true;
    }

    public final CarDetails copy(String generationId, String bodyCode, String engineId, String gearbox, String customName, boolean rightHandDrive, Float tankL, String tyreSize, Float finalDrive, List<Float> gearRatios, Float massKg, Float redlineRpm) {
        Intrinsics.checkNotNullParameter(gearRatios, "gearRatios");
        return new CarDetails(generationId, bodyCode, engineId, gearbox, customName, rightHandDrive, tankL, tyreSize, finalDrive, gearRatios, massKg, redlineRpm);
    }

    /**
     * Bits match the defaults constructor, but here a set bit keeps this instance's value instead
     * of a default. Mask 4094 (every bit but 1) changes only generationId; mask 4095 returns an
     * equal copy.
     */
    public static CarDetails copy$default(CarDetails carDetails, String generationId, String bodyCode, String engineId, String gearbox, String customName, boolean rightHandDrive, Float tankL, String tyreSize, Float finalDrive, List gearRatios, Float massKg, Float redlineRpm, int mask, Object marker) {
        if ((mask & 1) != 0) {
            generationId = carDetails.generationId;
        }
        if ((mask & 2) != 0) {
            bodyCode = carDetails.bodyCode;
        }
        if ((mask & 4) != 0) {
            engineId = carDetails.engineId;
        }
        if ((mask & 8) != 0) {
            gearbox = carDetails.gearbox;
        }
        if ((mask & 16) != 0) {
            customName = carDetails.customName;
        }
        if ((mask & 32) != 0) {
            rightHandDrive = carDetails.rightHandDrive;
        }
        if ((mask & 64) != 0) {
            tankL = carDetails.tankL;
        }
        if ((mask & 128) != 0) {
            tyreSize = carDetails.tyreSize;
        }
        if ((mask & 256) != 0) {
            finalDrive = carDetails.finalDrive;
        }
        if ((mask & 512) != 0) {
            gearRatios = carDetails.gearRatios;
        }
        if ((mask & 1024) != 0) {
            massKg = carDetails.massKg;
        }
        if ((mask & 2048) != 0) {
            redlineRpm = carDetails.redlineRpm;
        }
        return carDetails.copy(generationId, bodyCode, engineId, gearbox, customName, rightHandDrive, tankL, tyreSize, finalDrive, gearRatios, massKg, redlineRpm);
    }

    public String toString() {
        return "CarDetails(generationId=" + this.generationId + ", bodyCode=" + this.bodyCode + ", engineId=" + this.engineId + ", gearbox=" + this.gearbox + ", customName=" + this.customName + ", rightHandDrive=" + this.rightHandDrive + ", tankL=" + this.tankL + ", tyreSize=" + this.tyreSize + ", finalDrive=" + this.finalDrive + ", gearRatios=" + this.gearRatios + ", massKg=" + this.massKg + ", redlineRpm=" + this.redlineRpm + ")";
    }

    /**
     * Each step multiplies the running value by 31 and adds the next field's hash in declaration
     * order, using 0 for null and Boolean.hashCode for rightHandDrive. Any field added to equals
     * must be added here as well, or equal objects could hash differently.
     */
    public int hashCode() {
        String generationId = this.generationId;
        int hashCode = (generationId == null ? 0 : generationId.hashCode()) * 31;
        String bodyCode = this.bodyCode;
        int hashCode2 = (hashCode + (bodyCode == null ? 0 : bodyCode.hashCode())) * 31;
        String engineId = this.engineId;
        int hashCode3 = (hashCode2 + (engineId == null ? 0 : engineId.hashCode())) * 31;
        String gearbox = this.gearbox;
        int hashCode4 = (((((hashCode3 + (gearbox == null ? 0 : gearbox.hashCode())) * 31) + (this.customName == null ? 0 : this.customName.hashCode())) * 31) + Boolean.hashCode(this.rightHandDrive)) * 31;
        Float tankL = this.tankL;
        int hashCode5 = (hashCode4 + (tankL == null ? 0 : tankL.hashCode())) * 31;
        String tyreSize = this.tyreSize;
        int hashCode6 = (hashCode5 + (tyreSize == null ? 0 : tyreSize.hashCode())) * 31;
        Float finalDrive = this.finalDrive;
        int hashCode7 = ((((hashCode6 + (finalDrive == null ? 0 : finalDrive.hashCode())) * 31) + this.gearRatios.hashCode()) * 31) + (this.massKg == null ? 0 : this.massKg.hashCode());
        Float redlineRpm = this.redlineRpm;
        return (hashCode7 * 31) + (redlineRpm != null ? redlineRpm.hashCode() : 0);
    }

    /**
     * Float fields are compared as boxed objects through Float.equals, so NaN equals NaN, while
     * 0.0f and -0.0f count as different values.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CarDetails)) {
            return false;
        }
        CarDetails carDetails = (CarDetails) other;
        return Intrinsics.areEqual(this.generationId, carDetails.generationId) && Intrinsics.areEqual(this.bodyCode, carDetails.bodyCode) && Intrinsics.areEqual(this.engineId, carDetails.engineId) && Intrinsics.areEqual(this.gearbox, carDetails.gearbox) && Intrinsics.areEqual(this.customName, carDetails.customName) && this.rightHandDrive == carDetails.rightHandDrive && Intrinsics.areEqual((Object) this.tankL, (Object) carDetails.tankL) && Intrinsics.areEqual(this.tyreSize, carDetails.tyreSize) && Intrinsics.areEqual((Object) this.finalDrive, (Object) carDetails.finalDrive) && Intrinsics.areEqual(this.gearRatios, carDetails.gearRatios) && Intrinsics.areEqual((Object) this.massKg, (Object) carDetails.massKg) && Intrinsics.areEqual((Object) this.redlineRpm, (Object) carDetails.redlineRpm);
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
