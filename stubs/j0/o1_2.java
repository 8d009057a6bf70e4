// Stand-in for androidx.compose.runtime.MutableState under its minified name: a MutableState (made by j0.q3_2.f).
package j0;

public interface o1_2 extends androidx.compose.runtime.MutableState<Object> {
}
