// Stand-in for androidx.compose.runtime.internal.ComposableLambdaKt under its readable name: rememberComposableLambda,
// composableLambdaInstance and r0.d_2's d, for blocks that cast their composer to j0.Composer.
package r0;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import j0.l_2;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposableLambdaKt extends d_2 {
    private ComposableLambdaKt() {
    }

    public static ComposableLambda rememberComposableLambda(int key, boolean tracked, Function2 block,
            Composer composer, int changed) {
        return d(key, tracked, block, composer, changed);
    }

    public static ComposableLambda rememberComposableLambda(int key, boolean tracked, Function3 block,
            Composer composer, int changed) {
        return d(key, tracked, block, composer, changed);
    }

    public static ComposableLambda composableLambdaInstance(int key, boolean tracked, Function2 block) {
        return androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(key, tracked,
                l_2.content(block));
    }

    /**
     * Unlike the real runtime, which calls the block as given, this overload wraps it so the block
     * gets l_2.of(composer) and its result is dropped for Unit.
     */
    public static ComposableLambda composableLambdaInstance(int key, boolean tracked, Function3 block) {
        return androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(key, tracked,
                content(block));
    }
}
