/*
 * Mutable holder for offer fields, namely an integer type and a nullable keyword, offset and
 * Bound, plus two Byte bounds-type constants.
 */
package com.melvivex.mcommerce.opal.visualsearch.model

class OfferModel {

    var offersType: Int = 0
    var catalogKeyword: String? = null
    var offset: String? = null
    var bound: Bound? = null

    companion object {
        const val BOUNDS_TYPE_TEXT: Byte = 31
        const val BOUNDS_TYPE_OFFERS: Byte = 15
    }
}
