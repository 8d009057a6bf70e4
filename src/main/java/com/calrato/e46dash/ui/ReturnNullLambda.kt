package com.calrato.e46dash.ui

/**
 * Shared function object whose Nothing? return type permits only null, whatever the input.
 */
object ReturnNullLambda : (Any?) -> Nothing? { override fun invoke(it: Any?): Nothing? = null }
