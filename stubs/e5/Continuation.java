// Stand-in for kotlin.coroutines.Continuation under its readable name in e5: it is the real interface.
package e5;

public interface Continuation<T> extends kotlin.coroutines.Continuation<T> {
}
