package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * A shipping address of the cart (addressDetails.shippingAddresses) or the account. Every field may be absent.
 */
data class ShippingAddress(
    @SerializedName("id") var id: String? = null,
    @SerializedName("firstName") var firstName: String? = null,
    @SerializedName("lastName") var lastName: String? = null,
    @SerializedName("addr1") var addr1: String? = null,
    @SerializedName("addr2") var addr2: String? = null,
    @SerializedName("city") var city: String? = null,
    @SerializedName("state") var state: String? = null,
    @SerializedName("postalCode") var postalCode: String? = null,
    @SerializedName("postalCodeExt") var postalCodeExt: String? = null,
    @SerializedName("countryCode") var countryCode: String? = null,
    @SerializedName("phoneNumber") var phoneNumber: String? = null,
    @SerializedName("preferredAddress") var preferredAddress: Boolean? = null,
    @SerializedName("isAPOFPODPO") var isAPOFPODPO: Boolean? = null,
    @SerializedName("isBillAddressEqualtoShipAddress") var isBillAddressEqualtoShipAddress: Boolean? = null
)
