/*
 * Wraps a long-press detector as a pointer input handler that passes a fixed id to the callback,
 * so a shared callback can tell callers apart.
 */
package com.calrato.e46dash.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/** Calls [onTap] with [id] when the pointer is long-pressed. */
internal class PressHandler(private val onTap: (Int) -> Unit, private val id: Int) :
    PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(onLongPress = { onTap(id) })
    }
}
