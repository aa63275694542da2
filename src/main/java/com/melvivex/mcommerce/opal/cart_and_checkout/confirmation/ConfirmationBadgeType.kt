/*
 * Lists the four kinds of badge a ConfirmationBadge can carry.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.confirmation

enum class ConfirmationBadgeType {
    SAVED,
    MELVIVEX_CASH,
    MELVIVEX_REWARDS,
    SEPHORA
}
