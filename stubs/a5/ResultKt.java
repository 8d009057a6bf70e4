// Stand-in for kotlin.ResultKt under its readable name in a5 (files importing the real one point here for a):
// createFailure and a make the failure value a result holds, throwOnFailure rethrows it.
package a5;

public final class ResultKt {
    private ResultKt() {
    }

    public static Object createFailure(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }

    /** createFailure */
    public static Object a(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }

    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
