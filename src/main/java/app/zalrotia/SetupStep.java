/*
 * Ordered steps of the setup flow, each with a display title and a skippable flag; all seven are
 * declared skippable. isSatisfiedBy checks a SetupProfile against one step: CAR asks CarValidator
 * whether the profile's car is valid, and every other step counts as satisfied. getEntries lists
 * the steps in declaration order.
 */
package app.zalrotia;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum SetupStep {
    CAR("Your car", true),
    UNITS("Units", true),
    LANGUAGE("Language", true),
    REGION("Fuel & money", true),
    ADAPTER("OBD adapter", true),
    CARPLAY("CarPlay dongle", true),
    DONE("Ready", true);

    public static final Companion Companion;
    private static final EnumEntries<SetupStep> ENTRIES;
    private final String title;
    private final boolean skippable;

    public static EnumEntries<SetupStep> getEntries() {
        return ENTRIES;
    }

    SetupStep(String title, boolean skippable) {
        this.title = title;
        this.skippable = skippable;
    }

    public final boolean isSkippable() {
        return this.skippable;
    }

    public final boolean isSatisfiedBy(SetupProfile p) {
        Intrinsics.checkNotNullParameter(p, "p");
        // A step added to the enum falls into the default branch and is satisfied by any profile
        // until it gets its own case.
        switch (this) {
            case CAR:
                return CarValidator.INSTANCE.isValidCar(p.getCar());
            default:
                return true;
        }
    }

    static {
        ENTRIES = EnumEntriesKt.enumEntries(values());
        Companion = new Companion(null);
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
