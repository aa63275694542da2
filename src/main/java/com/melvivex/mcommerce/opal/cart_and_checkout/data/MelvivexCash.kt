/*
 * Groups four required Double amounts, with no defaults or JSON key annotations.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

data class MelvivexCash(
    val qualificationAmount: Double,
    val earnAmount: Double,
    val currentPurchaseEarnAmount: Double,
    val awayAmount: Double
)
