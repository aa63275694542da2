package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui

/**
 * Provides the content type for lazy list items; always null
 * @param items List of items
 */
class ItemTypeProvider(private val items: List<Any?>) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        // Indexing throws for an out-of-range p1. Every item then shares the null content type.
        items[p1]
        return null
    }
}
