// Stand-in for androidx.compose.runtime.State under its readable name: a j0.b4_2; of(state) is a view of a real one.
package j0;

public interface State extends b4_2 {
    static State of(androidx.compose.runtime.State<?> state) {
        return state instanceof State ? (State) state : state::getValue;
    }
}
