/*
 * Same shape as PressHandler: only onLongPress is given to detectTapGestures, so onRelease runs
 * with id once a press is held long enough, not when the pointer lifts.
 */
package com.calrato.e46dash.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

/** Calls [onRelease] with [id] when the pointer is long-pressed. */
internal class ReleaseHandler(private val onRelease: (Int) -> Unit, private val id: Int) :
    PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(onLongPress = { onRelease(id) })
    }
}
