// Stand-in for androidx.compose.runtime.State under its minified name: a State; of(state) is a view of a real one.
package j0;

public interface b4_2 extends androidx.compose.runtime.State<Object> {
    static b4_2 of(androidx.compose.runtime.State<?> state) {
        return state instanceof b4_2 ? (b4_2) state : state::getValue;
    }
}
