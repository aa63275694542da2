/*
 * Holds a badge's type and two amounts, each defaulting to -1.0.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.confirmation

data class ConfirmationBadge(
    val confirmationBadgeType: ConfirmationBadgeType,
    val topAmount: Double = -1.0,
    val bottomAmount: Double = -1.0
)
