/*
 * Gson-mapped model carrying one optional loyaltyId string, left null when absent.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class Rewards(
    @SerializedName("loyaltyId") var loyaltyId: String? = null,

)
