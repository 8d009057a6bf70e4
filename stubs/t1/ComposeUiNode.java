// Stand-in for androidx.compose.ui.node.ComposeUiNode under its readable name: Companion is t1.g_2's, with its
// readable getters as well.
package t1;

import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * A final class with a private constructor in this stub, unlike Compose, where ComposeUiNode is an
 * interface whose Companion holds these getters.
 */
public final class ComposeUiNode {
    public static final Companion Companion = new Companion();

    private ComposeUiNode() {
    }

    public static final class Companion extends g_2.a_2 {
        Companion() {
        }

        public m5.Function0<androidx.compose.ui.node.ComposeUiNode> getConstructor() {
            return a();
        }

        public m5.Function2<androidx.compose.ui.node.ComposeUiNode, Integer, Unit> getSetCompositeKeyHash() {
            return b();
        }

        public Function2<androidx.compose.ui.node.ComposeUiNode, MeasurePolicy, Unit> getSetMeasurePolicy() {
            return c();
        }

        public Function2<androidx.compose.ui.node.ComposeUiNode, Modifier, Unit> getSetModifier() {
            return d();
        }

        public Function2<androidx.compose.ui.node.ComposeUiNode, CompositionLocalMap, Unit>
                getSetResolvedCompositionLocals() {
            return e();
        }
    }
}
