package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui

/**
 * Maps lazy list item index to unique key
 * @param key Key mapping function
 * @param items List of items
 */
class ItemKeyMapper(private val key: (Int, Any?) -> Any, private val items: List<Any?>) :
    Function1<Int, Any> {
    override fun invoke(p1: Int): Any {
        // p1 must be a valid index, and keys must be unique across items.
        return key(p1, items[p1])
    }
}
