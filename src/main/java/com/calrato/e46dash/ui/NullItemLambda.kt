package com.calrato.e46dash.ui

/**
 * Ignores its argument and always yields null.
 */
object NullItemLambda : (Any?) -> Nothing? { override fun invoke(it: Any?): Nothing? = null }
