// Stand-in for androidx.compose.runtime.internal.ComposableLambdaKt under its minified name: d =
// rememberComposableLambda, whose block is a Java lambda that casts its composer to l_2 (so it gets the wrapper).
package r0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import j0.l_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public class d_2 {
    d_2() {
    }

    public static ComposableLambda d(int key, boolean tracked, Function2 block, Composer composer, int changed) {
        return ComposableLambdaKt.rememberComposableLambda(key, tracked, l_2.content(block), composer, changed);
    }

    public static ComposableLambda d(int key, boolean tracked, Function3 block, Composer composer, int changed) {
        return ComposableLambdaKt.rememberComposableLambda(key, tracked, content(block), composer, changed);
    }

    /** A scoped content lambda written in Java (it casts its composer to l_2), as the real runtime calls it. */
    static Function3<Object, Composer, Integer, Unit> content(Function3 block) {
        return (scope, c, flags) -> {
            block.invoke(scope, l_2.of(c), flags);
            return Unit.INSTANCE;
        };
    }
}
