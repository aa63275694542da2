/*
 * Pairs a product id with a list of price strings.
 */
package com.melvivex.mcommerce.opal.common.po

data class LoyProduct(
    val productId: String,
    val yourPrice: List<String>)
