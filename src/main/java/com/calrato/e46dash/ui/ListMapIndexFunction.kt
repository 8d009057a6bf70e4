package com.calrato.e46dash.ui

/**
 * Maps an offset to the key function's result for the list element at that offset.
 */
class ListMapIndexFunction(private val key: (Any?) -> Any?, private val list: List<*>) : (Int) -> Any? { override fun invoke(offset: Int): Any? = key(list[offset]) }
