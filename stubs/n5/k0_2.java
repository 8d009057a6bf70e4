// Stand-in for kotlin.jvm.internal.StringCompanionObject (String.Companion) under its minified name: a is the one
// value. The real class is final and has no members the code calls, so this is a marker of its own.
package n5;

public final class k0_2 {
    public static final k0_2 a = new k0_2();

    private k0_2() {
    }
}
