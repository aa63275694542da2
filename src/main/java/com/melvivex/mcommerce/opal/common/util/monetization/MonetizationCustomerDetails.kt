/*
 * Customer fields for monetization JSON; charge flag held as text.
 */
package com.melvivex.mcommerce.opal.common.util.monetization

data class MonetizationCustomerDetails(
    val customerID: String?,
    val melvivexLoyaltyID: String?,
    val customerHasMelvivexCharge: String?
)
