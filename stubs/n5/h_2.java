// Stand-in for kotlin.jvm.internal.DefaultConstructorMarker under its minified name: the type of the last parameter
// of synthetic default-argument constructors, always passed null (the real class is final).
package n5;

public final class h_2 {
    private h_2() {
    }
}
