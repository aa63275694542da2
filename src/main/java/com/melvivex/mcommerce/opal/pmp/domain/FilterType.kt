/*
 * A fixed set of eight filter kinds, from COLOR through OTHER.
 */
package com.melvivex.mcommerce.opal.pmp.domain

/**
 * Filter type enumeration
 */
enum class FilterType {
    COLOR,
    SIZE,
    BRAND,
    PRICE,
    RATING,
    CATEGORY,
    AVAILABILITY,
    OTHER
}
