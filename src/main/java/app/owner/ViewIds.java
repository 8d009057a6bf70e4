package app.owner;

import com.calrato.e46dash.R;

/**
 * Resource id used as the view-tag key under which a {@link HolderOwner} is
 * stored on a view.
 */
public abstract class ViewIds {
    /**
     * Both setOwner and findOwner read this key, so they must agree.
     */
    public static int ownerTagKey = R.id.owner_tag;
}
