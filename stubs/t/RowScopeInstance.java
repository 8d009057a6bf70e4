// Stand-in for androidx.compose.foundation.layout.RowScopeInstance under its hybrid name: INSTANCE is a t.RowScope
// that forwards to the real one.
package t;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.HorizontalAlignmentLine;
import androidx.compose.ui.layout.Measured;

import kotlin.jvm.functions.Function1;

/**
 * The library's RowScopeInstance is an internal object; this is an open class built inside the
 * package, so t.k0_2 extends it, and each call goes to the real instance.
 */
public class RowScopeInstance implements RowScope {
    public static final RowScopeInstance INSTANCE = new RowScopeInstance();

    private static final androidx.compose.foundation.layout.RowScopeInstance REAL =
            androidx.compose.foundation.layout.RowScopeInstance.INSTANCE;

    RowScopeInstance() {
    }

    @Override
    public Modifier weight(Modifier modifier, float weight, boolean fill) {
        return REAL.weight(modifier, weight, fill);
    }

    @Override
    public Modifier align(Modifier modifier, Alignment.Vertical alignment) {
        return REAL.align(modifier, alignment);
    }

    @Override
    public Modifier alignBy(Modifier modifier, HorizontalAlignmentLine alignmentLine) {
        return REAL.alignBy(modifier, alignmentLine);
    }

    @Override
    public Modifier alignByBaseline(Modifier modifier) {
        return REAL.alignByBaseline(modifier);
    }

    @Override
    public Modifier alignBy(Modifier modifier, Function1<? super Measured, Integer> alignmentLineBlock) {
        return REAL.alignBy(modifier, alignmentLineBlock);
    }
}
