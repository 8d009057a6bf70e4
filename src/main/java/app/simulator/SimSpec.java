/*
 * Holds the fixed car parameters that the physics model reads: gear ratios, final drive, tyre
 * circumference, mass, redline, peak torque, fuel type, gearbox type and tank size. The static
 * factory either returns a built-in default or assembles a spec from the dashboard's selected car
 * profile. Any profile value that is missing is filled from the default. The class is an immutable
 * value type, with equals and hashCode over all ten fields.
 */
package app.simulator;

import app.car.CarProfile;
import app.car.FuelType;
import app.car.Gearbox;

import app.dashboard.DashboardModel;
import app.dashboard.VehicleSettings;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * SimSpec bundles the handful of car parameters that drive the simulator's
 * car-physics model.
 *
 * The companion factory builds a spec from one of two sources:
 *   - {@link SpecFactory#fromLiveState} reads the car currently selected on the
 *     dashboard together with its profile settings,
 *   - {@link #getDefault}, a BMW 318i (E46) petrol baseline used when
 *     nothing else is available.
 */
public final class SimSpec {
    private final String label;
    /**
     * For electric specs from the factory this list is empty; the simulator then substitutes its
     * own single ratio.
     */
    private final List<Float> ratios;
    private final float finalDrive;
    private final float tyreCircM;
    private final float massKg;
    private final float redlineRpm;
    private final float peakNm;
    private final FuelType fuel;
    private final boolean automatic;
    private final float tankL;
    /**
     * A five-speed automatic petrol baseline. It supplies every value the dashboard profile leaves
     * unset.
     */
    private static final SimSpec defaultSpec = new SimSpec(
            "BMW 318i (E46) automatic",
            CollectionsKt.listOf(3.42f, 2.21f, 1.60f, 1.00f, 0.75f),
            3.38f, 1.925f, 1430f, 6500f, 200f,
            FuelType.PETROL, true, 63f);

    public SimSpec(String label, List<Float> ratios, float finalDrive, float tyreCircM, float massKg, float redlineRpm, float peakNm, FuelType fuel, boolean automatic, float tankL) {

        this.label = label;
        this.ratios = ratios;
        this.finalDrive = finalDrive;
        this.tyreCircM = tyreCircM;
        this.massKg = massKg;
        this.redlineRpm = redlineRpm;
        this.peakNm = peakNm;
        this.fuel = fuel;
        this.automatic = automatic;
        this.tankL = tankL;
    }

    public final String getLabel() {
        return label;
    }

    public final List<Float> getRatios() {
        return ratios;
    }

    public final float getFinalDrive() {
        return finalDrive;
    }

    public final float getTyreCircM() {
        return tyreCircM;
    }

    public final float getMassKg() {
        return massKg;
    }

    public final float getRedlineRpm() {
        return redlineRpm;
    }

    public final float getPeakNm() {
        return peakNm;
    }

    public final FuelType getFuel() {
        return fuel;
    }

    public final boolean isAutomatic() {
        return automatic;
    }

    public final float getTankL() {
        return tankL;
    }

    /**
     * Only the single instance in the static factory field is ever created, because the
     * constructor is private.
     */
    public static final class SpecFactory {
        private SpecFactory() {
        }

        public final SimSpec getDefault() {
            return SimSpec.getDefault();
        }

        /**
         * Build a SimSpec from the car currently selected on the dashboard,
         * taking each value from its profile settings where set and from the
         * default spec otherwise. Returns the default spec when no car is selected.
         */
        public final SimSpec fromLiveState() {
            DashboardModel dash = DashboardModel.INSTANCE;
            // A null profile means no car is selected, so the default is returned unchanged.
            CarProfile profile = dash.getProfile().getValue();
            if (profile == null) {
                return getDefault();
            }
            VehicleSettings s = dash.getSettings();
            Gearbox gearbox = profile.getGearbox();
            // The label gets " automatic" or " manual" only when the profile has a gearbox, so
            // without one it is just the full name.
            String label = profile.getFullName() + (gearbox != null ? (gearbox.isAutomatic() ? " automatic" : " manual") : "");
            List<Float> ratios;

            if (profile.getFuelType() == FuelType.ELECTRIC) {
                // Electric cars have a single fixed reduction; never invent forward gears.
                ratios = CollectionsKt.emptyList();
            } else {
                ratios = s.getCurrentProfile().getCar().getGearRatios();
                // An empty ratio list from the settings falls back to the default five ratios,
                // which keeps the gear indexing valid.
                if (ratios.isEmpty()) {
                    ratios = factory.getDefault().getRatios();
                }

            }
            Float profileFinalDrive = s.getFinalDrive();
            // Each nullable setting follows the same pattern: use the profile value if present,
            // otherwise the default's value.
            float finalDrive = profileFinalDrive != null ? profileFinalDrive.floatValue() : getDefault().getFinalDrive();
            Float profileTyreCircumference = s.getProfileTyreCircumference();
            float tyreCircM = profileTyreCircumference != null ? profileTyreCircumference.floatValue() : getDefault().getTyreCircM();
            Float profileWeight = s.getWeightKg();
            float massKg = profileWeight != null ? profileWeight.floatValue() : getDefault().getMassKg();
            Float profileRedline = profile.getRedlineRpm();
            float redlineRpm = profileRedline != null ? profileRedline.floatValue() : getDefault().getRedlineRpm();
            Float peakTorque = profile.getEngine().getPeakTorqueNm();
            float peakNm = peakTorque != null ? peakTorque.floatValue() : getDefault().getPeakNm();
            FuelType fuel = profile.getFuelType();
            // With no gearbox information the car is treated as automatic, which matches the
            // default.
            boolean automatic = gearbox != null ? gearbox.isAutomatic() : true;
            Float profileTankL = s.getTankLitres();
            float tankL = profileTankL != null ? profileTankL.floatValue() : getDefault().getTankL();
            return new SimSpec(label, ratios, finalDrive, tyreCircM, massKg, redlineRpm, peakNm, fuel, automatic, tankL);
        }
    }

    public static final SpecFactory factory = new SpecFactory();
    public static final int MAX_GEARS = 8;

    @Override
    public String toString() {

        return "SimSpec(label=" + this.label + ", ratios=" + this.ratios + ", finalDrive=" + this.finalDrive + ", tyreCircM=" + this.tyreCircM + ", massKg=" + this.massKg + ", redlineRpm=" + this.redlineRpm + ", peakNm=" + this.peakNm + ", fuel=" + this.fuel + ", automatic=" + this.automatic + ", tankL=" + this.tankL + ")";

    }

    @Override
    public int hashCode() {
        // Combines the fields with the usual multiply-by-31 scheme, in the same order that equals
        // compares them.
        return ((((((((this.label.hashCode() * 31 + this.ratios.hashCode()) * 31 + Float.hashCode(this.finalDrive)) * 31
                + Float.hashCode(this.tyreCircM)) * 31 + Float.hashCode(this.massKg)) * 31 + Float.hashCode(this.redlineRpm)) * 31
                + Float.hashCode(this.peakNm)) * 31 + this.fuel.hashCode()) * 31 + Boolean.hashCode(this.automatic)) * 31
                + Float.hashCode(this.tankL);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SimSpec)) {
            return false;
        }
        SimSpec other = (SimSpec) obj;
        // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, which keeps
        // equals consistent with Float.hashCode.
        return Intrinsics.areEqual(this.label, other.label) && Intrinsics.areEqual(this.ratios, other.ratios) && Float.compare(this.finalDrive, other.finalDrive) == 0 && Float.compare(this.tyreCircM, other.tyreCircM) == 0 && Float.compare(this.massKg, other.massKg) == 0 && Float.compare(this.redlineRpm, other.redlineRpm) == 0 && Float.compare(this.peakNm, other.peakNm) == 0 && this.fuel == other.fuel && this.automatic == other.automatic && Float.compare(this.tankL, other.tankL) == 0;
    }

    public static final SimSpec getDefault() {
        return defaultSpec;
    }
}
