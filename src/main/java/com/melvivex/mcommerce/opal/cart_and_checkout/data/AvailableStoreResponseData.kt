package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/** The stores that have the searched items (/snb/storesAvailabilitySearch). */
data class AvailableStoreResponseData(
    @SerializedName("status") var status: String? = null,
    @SerializedName("stores") var stores: ArrayList<StoreResponse> = ArrayList()
)
