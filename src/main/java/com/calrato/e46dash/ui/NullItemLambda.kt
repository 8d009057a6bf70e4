/*
 * Shared function object that ignores its argument and always returns null.
 */
package com.calrato.e46dash.ui

object NullItemLambda : Function1<Any?, Any?> {
    override fun invoke(p1: Any?) = null
}
