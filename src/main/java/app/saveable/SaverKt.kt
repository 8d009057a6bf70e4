/*
 * Wraps a pair of save and restore lambdas into a Compose Saver; autoSaver hands out one
 * pass-through instance cast to the caller's type.
 */
package app.saveable

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope

private val AutoSaver = createSaver<Any?, Any>(saveValue = { _, value -> value }, restoreValue = { it })

/**
 * One shared instance serves every type, since it never inspects the value it passes through.
 */
@Suppress("UNCHECKED_CAST")
public fun <T> autoSaver(): Saver<T, Any> = AutoSaver as Saver<T, Any>

public fun <Original, Saveable : Any> createSaver(
    saveValue: (SaverScope, Original) -> Saveable?,
    restoreValue: (Saveable) -> Original?
): Saver<Original, Saveable> = object : Saver<Original, Saveable> {
    override fun SaverScope.save(value: Original) = saveValue(this, value)

    override fun restore(value: Saveable) = restoreValue(value)
}
