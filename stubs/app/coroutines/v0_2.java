// Stand-in for kotlinx.coroutines.Dispatchers under the minified name the code gives it in app.coroutines: b() is
// Dispatchers.IO.
package app.coroutines;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

public final class v0_2 {
    private v0_2() {
    }

    /** getIO */
    public static CoroutineDispatcher b() {
        return Dispatchers.getIO();
    }
}
