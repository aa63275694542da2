/*
 * Gson-mapped response wrapping one nullable ManageOrderOptionResponse under the
 * manageOrderOptions key.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class PurchaseAlternatePickupPersonResponse(

    @SerializedName("manageOrderOptions")
    var manageOrderOptions: ManageOrderOptionResponse?
)
