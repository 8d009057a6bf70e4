// Stand-in for androidx.compose.foundation.layout.BoxScope under its minified name: a is align.
package t;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

public interface b_2 extends BoxScope {
    default androidx.compose.ui.d_2 a(Modifier modifier, Alignment alignment) {
        return androidx.compose.ui.d_2.of(align(modifier, alignment));
    }
}
