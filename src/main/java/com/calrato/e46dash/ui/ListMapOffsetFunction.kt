/*
 * Applies the key function to the list element at the given offset and returns the result.
 */
package com.calrato.e46dash.ui

class ListMapOffsetFunction(private val key: (Any?) -> Any?, private val list: List<*>) : (Int) -> Any? { override fun invoke(offset: Int): Any? = key(list[offset]) }
