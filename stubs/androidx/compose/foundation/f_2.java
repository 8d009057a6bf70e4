// Stand-in for androidx.compose.foundation.IndicationKt under its minified name: a is LocalIndication, whose d is
// provides.
package androidx.compose.foundation;

import androidx.compose.runtime.ProvidedValue;

public final class f_2 {
    private static final Local LOCAL = new Local();

    private f_2() {
    }

    public static Local a() {
        return LOCAL;
    }

    public static final class Local {
        private Local() {
        }

        public ProvidedValue<Indication> d(Indication value) {
            return IndicationKt.getLocalIndication().provides(value);
        }
    }
}
