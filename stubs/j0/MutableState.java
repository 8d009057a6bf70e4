// Stand-in for androidx.compose.runtime.MutableState under its readable name: a j0.o1_2; of(state) is a view of a
// real one that hands every call on to it.
package j0;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface MutableState extends o1_2 {
    static MutableState of(androidx.compose.runtime.MutableState<Object> state) {
        return new MutableState() {
            @Override
            public Object getValue() {
                return state.getValue();
            }

            @Override
            public void setValue(Object value) {
                state.setValue(value);
            }

            @Override
            public Object component1() {
                return state.component1();
            }

            @Override
            public Function1<Object, Unit> component2() {
                return state.component2();
            }
        };
    }
}
