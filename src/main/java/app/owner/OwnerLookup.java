package app.owner;

import android.view.View;
import android.view.ViewParent;

/**
 * Stores a {@link HolderOwner} as a view tag and finds it again by walking up
 * the view tree to the nearest view that carries one.
 */
public abstract class OwnerLookup {

    public static HolderOwner findOwner(View view) {
        while (view != null) {
            // The view itself is checked before its ancestors, so the nearest owner wins.
            Object tag = view.getTag(ViewIds.ownerTagKey);
            HolderOwner owner = (tag instanceof HolderOwner) ? (HolderOwner) tag : null;
            if (owner != null) {
                return owner;
            }
            ViewParent parent = a3.b_2.a(view);
            // A parent that isn't a View ends the walk, and the lookup returns null.
            view = parent instanceof View ? (View) parent : null;
        }
        return null;
    }

    public static void setOwner(View view, HolderOwner owner) {
        // Setting null clears this view's owner, so lookups continue upward.
        view.setTag(ViewIds.ownerTagKey, owner);
    }
}
