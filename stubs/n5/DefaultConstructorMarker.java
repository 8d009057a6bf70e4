// Stand-in for kotlin.jvm.internal.DefaultConstructorMarker under its readable name in n5: the type of the last
// parameter of synthetic default-argument constructors, always passed null (the real class is final).
package n5;

public final class DefaultConstructorMarker {
    private DefaultConstructorMarker() {
    }
}
