// Stand-in for kotlin.Unit under its minified name: a is the one value. kotlin.Unit is final, so this is a
// class of its own; stand-ins that hand a y_2 to the real libraries adapt it there.
package a5;

public final class y_2 {
    public static final y_2 a = new y_2();

    private y_2() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
