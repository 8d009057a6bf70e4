// Stand-in for androidx.core.viewtree.ViewTree under its minified name: a = getParentOrViewTreeDisjointParent.
package a3;

import android.view.View;
import android.view.ViewParent;
import androidx.core.viewtree.ViewTree;

public final class b_2 {
    private b_2() {
    }

    public static ViewParent a(View view) {
        return ViewTree.getParentOrViewTreeDisjointParent(view);
    }
}
