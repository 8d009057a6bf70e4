/*
 * Builds a Saver that stores a value as the list from save, rejecting any non-null item the scope
 * can't save and storing nothing when the list is empty.
 */
package app.saveable

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope

/**
 * The cast lets restore, typed on lists, serve as the Saver's restore; stored values are always
 * the ArrayList built here.
 */
@Suppress("UNCHECKED_CAST")
public fun <Original> listSaver(
    save: (SaverScope, Original) -> List<Any?>,
    restore: (List<Any?>) -> Original?
): Saver<Original, Any> = createSaver(
        saveValue = { scope, value ->
            save(scope, value).onEach { item ->
                if (item != null && !scope.canBeSaved(item)) throw IllegalArgumentException("item can't be saved")
            }.takeIf { it.isNotEmpty() }?.let { ArrayList(it) }
        },
        restoreValue = restore as (Any) -> Original?
    )
