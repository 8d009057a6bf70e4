/*
 * Combines coroutine contexts and finds undispatched callers whose thread context must be updated.
 * newCoroutineContext and mergeContexts both go through foldContexts, which adds the two contexts
 * with plain plus when neither side reports a marker. newCoroutineContext then adds
 * Dispatchers.Default when no interceptor is present. traceResumeWith walks the caller frames
 * through getCallerProbe, but only when the context carries UndispatchedMarker.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

internal fun CoroutineScope.newCoroutineContext(context: CoroutineContext): CoroutineContext {
    val combined = coroutineContext.foldContexts(context, true)
    // A result with no ContinuationInterceptor gets Dispatchers.Default. For example, a scope
    // context plus only a name element comes back with Default added, while a context that already
    // holds a dispatcher is returned unchanged.
    return if (combined !== Dispatchers.Default && combined[ContinuationInterceptor] == null)
        combined + Dispatchers.Default else combined
}

public fun mergeContexts(left: CoroutineContext, right: CoroutineContext): CoroutineContext {
    // When the right side has no marker, plain plus is used, and right-side elements replace
    // left-side elements that have the same key.
    if (!right.hasMarker()) return left + right
    return left.foldContexts(right, removeUndispatchedMarker = false)
}

private fun CoroutineContext.foldContexts(right: CoroutineContext, removeUndispatchedMarker: Boolean): CoroutineContext {
    val leftHasMarker = hasMarker()
    val rightHasMarker = right.hasMarker()
    if (!leftHasMarker && !rightHasMarker) return this + right
    var rightContext = right
    val leftFolded = fold<CoroutineContext>(EmptyCoroutineContext) { acc, element -> acc + element }
    if (rightHasMarker) {
        rightContext = rightContext.fold<CoroutineContext>(EmptyCoroutineContext) { acc, element -> acc + element }
    }
    return leftFolded + rightContext
}

// The accumulator is passed through unchanged, so this is always false.
private fun CoroutineContext.hasMarker(): Boolean = fold(false) { acc, _ -> acc }

internal fun CoroutineContext.getContextName(): String? = null

/** Walks up the caller frames to the nearest [UndispatchedCoroutine]; a [RevokeReason] frame ends the search. */
internal fun getCallerProbe(continuation: CoroutineStackFrame): UndispatchedCoroutine<*>? {
    var frame = continuation
    // The starting frame is only checked for RevokeReason and is never returned itself. Each pass
    // first moves to callerFrame, and the search returns null when the chain ends.
    while (true) {
        if (frame is RevokeReason) return null
        frame = frame.callerFrame ?: return null
        if (frame is UndispatchedCoroutine<*>) return frame
    }
}

/** If [UndispatchedMarker] is present in [context], updates the caller's thread context to [value] and returns that caller, otherwise returns null. */
internal fun traceResumeWith(continuation: Continuation<*>, context: CoroutineContext, value: Any?): UndispatchedCoroutine<*>? {
    if (continuation !is CoroutineStackFrame) return null
    // When the context has no UndispatchedMarker, no frame walk happens.
    if (context[UndispatchedMarker] == null) return null
    return getCallerProbe(continuation)?.apply { updateThreadContext(context, value) }
}
