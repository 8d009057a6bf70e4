/*
 * Maps an index to the key function's result for the list element at that index.
 */
package com.calrato.e46dash.ui

class ListMapAtFunction(private val key: (Any?) -> Any?, private val list: List<*>) : (Int) -> Any? { override fun invoke(index: Int): Any? = key(list[index]) }
