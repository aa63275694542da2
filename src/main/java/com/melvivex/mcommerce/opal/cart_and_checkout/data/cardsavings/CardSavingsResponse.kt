/*
 * Card savings totals with and without the card, each defaulting to zero or a new
 * EliteLoyaltyData; only taxSavings is an Int.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data.cardsavings

import com.melvivex.mcommerce.opal.cart_and_checkout.data.EliteLoyaltyData

data class CardSavingsResponse(
    val eliteLoyaltyData: EliteLoyaltyData? = EliteLoyaltyData(),
    val itemSavings: Double? = 0.0,
    val taxSavings: Int? = 0,
    val totalSavings: Double? = 0.0,
    val totalWithCard: Double? = 0.0,
    val totalWithoutCard: Double? = 0.0
)
