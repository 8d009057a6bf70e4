// Stand-in for kotlin.jvm.internal.StringCompanionObject (String.Companion) under its readable name in n5: a is
// the one value. The real class is final and has no members the code calls, so this is a marker of its own.
package n5;

public final class StringCompanionObject {
    public static final StringCompanionObject a = new StringCompanionObject();

    private StringCompanionObject() {
    }
}
