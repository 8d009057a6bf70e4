/*
 * Resumes a task's delegate continuation with the task's outcome, in one of three ways: it hands
 * the task to the delegate's dispatcher, runs it on the thread's event loop, or calls resumeWith
 * directly. The outcome comes from h(), with e(state) giving an exception and f(state) giving the
 * value otherwise.
 */
@file:JvmName("u0_2")

package x5

import c6.h_2
import c6.k0_2
import kotlin.coroutines.Continuation

// Mode 4 resumes the delegate in place instead of going through its dispatcher.
fun <T> t0_2<T>.a(resumeMode: Int) {
    val delegate = this.d()
    val useDirect = resumeMode == 4
    // Both modes must fall on the same side of b, where only 1 and 2 are true. For example,
    // resumeMode 1 with p 2 takes the dispatcher path, and resumeMode 0 with p 1 resumes directly.
    if (!useDirect && delegate is h_2<*> && x5.b(resumeMode) == x5.b(this.p)) {
        val dispatcher = delegate.q
        val ctx = delegate.context
        if (c6.i_2.d(dispatcher, ctx)) {
            c6.i_2.c(dispatcher, ctx, this)
        } else {
            this.e()
        }
        return
    }
    this.d(delegate, useDirect)
}

fun b(mode: Int): Boolean = when (mode) {
    1 -> true
    2 -> true
    else -> false
}

fun c(mode: Int): Boolean = mode == 2

/**
 * When useDispatched is true the delegate must be an h_2, or the cast throws ClassCastException.
 */
fun <T> t0_2<T>.d(delegate: Continuation<T>, useDispatched: Boolean) {
    val taskState = this.h()
    val taskException = this.e(taskState)
    val resumeValue: Result<T> = if (taskException != null) {
        Result.failure(taskException)
    } else {
        Result.success(this.f(taskState))
    }
    if (useDispatched) {
        val dispatchedContinuation = delegate as h_2<T>
        val continuation = dispatchedContinuation.r
        val context = continuation.context
        val oldValue = k0_2.i(context, dispatchedContinuation.t)
        val undispatchedTracerEntry = if (oldValue !== k0_2.a) {
            c0_2.m(continuation, context, oldValue)
        } else {
            null
        }
        try {
            dispatchedContinuation.r.resumeWith(resumeValue)
        } finally {
            // The value saved by k0_2.i is restored only when no entry was created or T0() returns
            // true.
            if (undispatchedTracerEntry == null || undispatchedTracerEntry.T0()) {
                k0_2.f(context, oldValue)
            }
        }
    } else {
        delegate.resumeWith(resumeValue)
    }
}

private fun <T> t0_2<T>.e() {
    val eventLoop = j2_2.a.b()
    // When c0() is true the task is passed to Y and this call returns without resuming it.
    if (eventLoop.c0()) {
        eventLoop.Y(this)
        return
    }
    eventLoop.a0(true)
    try {
        this.d(this.d(), true)
        // Drain the unconfined tasks queued while resuming.
        while (eventLoop.f0()) { }
    } catch (exception: Throwable) {
        this.g(exception)
    } finally {
        eventLoop.V(true)
    }
}
