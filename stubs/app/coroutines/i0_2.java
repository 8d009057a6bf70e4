// Stand-in for kotlinx.coroutines.CoroutineScope under the minified name the code gives it in app.coroutines: it
// is the real interface.
package app.coroutines;

public interface i0_2 extends kotlinx.coroutines.CoroutineScope {
}
