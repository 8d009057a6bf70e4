/*
 * Maps each position to keyOf of the item there; an out-of-range index throws.
 */
package com.calrato.e46dash.ui

class ItemLookupMapper(
    private val keyOf: Function1<Any?, Any?>,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    fun mapItemAt(index: Int): Any? {
        return keyOf(items[index])
    }

    override fun invoke(p1: Int): Any? = mapItemAt(p1)
}
