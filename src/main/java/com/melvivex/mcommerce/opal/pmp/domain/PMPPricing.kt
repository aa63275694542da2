/*
 * Holds nullable price strings, an optional percent off, and sale and clearance flags that are
 * stored independently of those strings.
 */
package com.melvivex.mcommerce.opal.pmp.domain

data class PMPPricing(
    val regularPrice: String?,
    val salePrice: String?,
    val clearancePrice: String?,
    val yourPrice: String?,
    val priceRange: String?,
    val hasSale: Boolean,
    val hasClearance: Boolean,
    val percentOff: Int?
)
