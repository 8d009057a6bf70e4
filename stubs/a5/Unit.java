// Stand-in for kotlin.Unit under its readable name in a5: INSTANCE and a are the one value. kotlin.Unit is final,
// so this is a class of its own; stand-ins that hand a Unit to the real libraries adapt it there.
package a5;

public final class Unit {
    public static final Unit INSTANCE = new Unit();
    public static final Unit a = INSTANCE;

    private Unit() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
