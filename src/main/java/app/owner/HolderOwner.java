/*
 * Exposes the StateStore belonging to an owner that is stored on views.
 */
package app.owner;

import androidx.lifecycle.o_2;

public interface HolderOwner extends o_2 {
    StateStore getStore();
}
