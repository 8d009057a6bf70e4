// Stand-in for kotlin.ResultKt under its minified name: a(exception) is createFailure.
package a5;

public final class q_2 {
    private q_2() {
    }

    /** createFailure */
    public static Object a(Throwable exception) {
        return kotlin.ResultKt.createFailure(exception);
    }
}
