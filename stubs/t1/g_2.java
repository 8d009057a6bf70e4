// Stand-in for androidx.compose.ui.node.ComposeUiNode under its minified name: g_3 is its Companion (a_2), whose
// a = getConstructor, b = getSetCompositeKeyHash, c = getSetMeasurePolicy, d = getSetModifier,
// e = getSetResolvedCompositionLocals.
package t1;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.runtime.CompositionLocalMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class g_2 {
    public static final a_2 g_3 = new a_2();

    g_2() {
    }

    public static class a_2 {
        a_2() {
        }

        /**
         * a and b wrap Compose's functions in m5 types through invoke, whereas Compose's Companion
         * returns its Function0 and Function2 objects themselves.
         */
        public m5.Function0<ComposeUiNode> a() {
            return ComposeUiNode.Companion.getConstructor()::invoke;
        }

        public m5.Function2<ComposeUiNode, Integer, Unit> b() {
            return ComposeUiNode.Companion.getSetCompositeKeyHash()::invoke;
        }

        public Function2<ComposeUiNode, MeasurePolicy, Unit> c() {
            return ComposeUiNode.Companion.getSetMeasurePolicy();
        }

        public Function2<ComposeUiNode, Modifier, Unit> d() {
            return ComposeUiNode.Companion.getSetModifier();
        }

        public Function2<ComposeUiNode, CompositionLocalMap, Unit> e() {
            return ComposeUiNode.Companion.getSetResolvedCompositionLocals();
        }
    }
}
