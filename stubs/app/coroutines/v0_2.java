// Stand-in for kotlinx.coroutines.Dispatchers under the minified name the code places in app.coroutines: b() is IO.
package app.coroutines;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class v0_2 {
    private v0_2() {
    }

    public static CoroutineDispatcher b() {
        return Dispatchers.getIO();
    }
}
