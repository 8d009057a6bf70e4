// Stand-in for androidx.compose.foundation.layout.ColumnScopeInstance under its hybrid name: INSTANCE is a
// t.ColumnScope that forwards to the real one.
package t;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.Measured;
import androidx.compose.ui.layout.VerticalAlignmentLine;

import kotlin.jvm.functions.Function1;

/**
 * The library's ColumnScopeInstance is an internal object; this is an open class built inside the
 * package, so t.i_2 extends it, and each call goes to the real instance.
 */
public class ColumnScopeInstance implements ColumnScope {
    public static final ColumnScopeInstance INSTANCE = new ColumnScopeInstance();

    private static final androidx.compose.foundation.layout.ColumnScopeInstance REAL =
            androidx.compose.foundation.layout.ColumnScopeInstance.INSTANCE;

    ColumnScopeInstance() {
    }

    @Override
    public Modifier weight(Modifier modifier, float weight, boolean fill) {
        return REAL.weight(modifier, weight, fill);
    }

    @Override
    public Modifier align(Modifier modifier, Alignment.Horizontal alignment) {
        return REAL.align(modifier, alignment);
    }

    @Override
    public Modifier alignBy(Modifier modifier, VerticalAlignmentLine alignmentLine) {
        return REAL.alignBy(modifier, alignmentLine);
    }

    @Override
    public Modifier alignBy(Modifier modifier, Function1<? super Measured, Integer> alignmentLineBlock) {
        return REAL.alignBy(modifier, alignmentLineBlock);
    }
}
