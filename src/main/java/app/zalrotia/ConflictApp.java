/*
 * Value pairing an app's package name with its display label, both required non-null at
 * construction. Equality and hashing use both fields, so one package under two labels counts as
 * two distinct entries.
 */
package app.zalrotia;

import kotlin.jvm.internal.Intrinsics;

public final class ConflictApp {
    private final String packageName;
    private final String label;

    public ConflictApp(String pkg, String label) {
        Intrinsics.checkNotNullParameter(pkg, "pkg");
        Intrinsics.checkNotNullParameter(label, "label");
        // The constructor parameter is named pkg, and toString prints this field under that name
        // rather than packageName.
        this.packageName = pkg;
        this.label = label;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final String getLabel() {
        return this.label;
    }

    public String toString() {
        return "ConflictApp(pkg=" + this.packageName + ", label=" + this.label + ")";
    }

    public int hashCode() {
        return (this.packageName.hashCode() * 31) + this.label.hashCode();
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ConflictApp)) {
            return false;
        }
        ConflictApp conflictApp = (ConflictApp) other;
        return Intrinsics.areEqual(this.packageName, conflictApp.packageName) && Intrinsics.areEqual(this.label, conflictApp.label);
    }
}
