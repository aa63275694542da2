/*
 * Holds order-confirmation values that Gson maps from the matching JSON keys: two flags and a
 * potential rewards amount.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class OrderConfirmationUserData(
    @SerializedName("enrollLoyaltyAndSalesAlert")
    var enrollLoyaltyAndSalesAlert: Boolean? = false,
    @SerializedName("multipleLoyaltyAccountsFound")
    var multipleLoyaltyAccountsFound: Boolean? = false,
    @SerializedName("potentialRewards")
    var potentialRewards: Double? = null
)
