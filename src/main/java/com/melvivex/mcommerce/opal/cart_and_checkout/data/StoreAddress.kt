package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * A pickup store of the cart (addressDetails.storeAddress), matched to shipments by id. The map
 * shows only when both coordinates are present.
 */
data class StoreAddress(
    @SerializedName("id") var id: String? = null,
    @SerializedName("storeId") var storeId: String? = null,
    @SerializedName("storeNum") var storeNum: String? = null,
    @SerializedName("storeName") var storeName: String? = null,
    @SerializedName("addr1") var addr1: String? = null,
    @SerializedName("addr2") var addr2: String? = null,
    @SerializedName("city") var city: String? = null,
    @SerializedName("state") var state: String? = null,
    @SerializedName("postalCode") var postalCode: String? = null,
    @SerializedName("phoneNumber") var phoneNumber: String? = null,
    @SerializedName("latitude") var latitude: Double? = null,
    @SerializedName("longitude") var longitude: Double? = null,
    @SerializedName("workingHourDetails") var workingHourDetails: WorkingHourDetails? = null
)
