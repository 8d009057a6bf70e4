// Stand-in for kotlin.LazyKt under its minified name: b(initializer) is lazy(initializer), seen as an a5.g_2 that
// forwards to the real Lazy.
package a5;

import kotlin.jvm.functions.Function0;

public final class h_2 {
    private h_2() {
    }

    /** lazy */
    public static <T> g_2<T> b(Function0<? extends T> initializer) {
        kotlin.Lazy<T> lazy = kotlin.LazyKt.lazy(initializer);
        return new g_2<T>() {
            @Override
            public T getValue() {
                return lazy.getValue();
            }

            @Override
            public boolean isInitialized() {
                return lazy.isInitialized();
            }
        };
    }
}
