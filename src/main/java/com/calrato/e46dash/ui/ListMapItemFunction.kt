package com.calrato.e46dash.ui

/**
 * Looks up the element at an index and returns the key function applied to it.
 */
class ListMapItemFunction(private val key: (Any?) -> Any?, private val list: List<*>) : (Int) -> Any? { override fun invoke(index: Int): Any? = key(list[index]) }
