package com.calrato.e46dash.ui

/**
 * Maps every index to null. An index outside the list throws.
 */
class ListItemLookup(private val list: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // the item is read for its index check only; there is no content type
        list[index]
        return null
    }
}
