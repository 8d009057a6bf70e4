// Stand-in for androidx.compose.runtime.MutableIntState under its minified name: b = getIntValue, l = setIntValue;
// of(state) is a view of a real one that hands every call on to it.
package j0;

import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface m1_2 extends MutableIntState {
    default int b() {
        return getIntValue();
    }

    default void l(int value) {
        setIntValue(value);
    }

    static m1_2 of(MutableIntState state) {
        return new m1_2() {
            @Override
            public int getIntValue() {
                return state.getIntValue();
            }

            @Override
            public void setIntValue(int value) {
                state.setIntValue(value);
            }

            @Override
            public void setValue(Integer value) {
                state.setValue(value);
            }

            @Override
            public Integer component1() {
                return state.component1();
            }

            @Override
            public Function1<Integer, Unit> component2() {
                return state.component2();
            }
        };
    }
}
