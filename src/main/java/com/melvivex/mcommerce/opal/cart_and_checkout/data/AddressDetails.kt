/*
 * Holds the address part of a checkout payload, mapped by Gson: a multi-shipping flag, lists of
 * shipping, billing, store and registry addresses, a flag saying more addresses exist, and a flag
 * saying the billing address matches shipping.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also makes a no-argument constructor, and keys missing
 * from the JSON leave empty lists or false.
 */
data class AddressDetails(
        @SerializedName("multiShippingRequired")
        var multiShippingRequired: Boolean = false,
        @SerializedName("shipAddress")
        var shippingAddresses: ArrayList<ShippingAddress>? = ArrayList(),
        @SerializedName("billingAddress")
        var billingAddress: ArrayList<BillingAddress> = ArrayList(),
        @SerializedName("storeAddress")
        var storeAddress: ArrayList<StoreAddress> = ArrayList(),
        @SerializedName("registryAddress")
        var registryAddress: ArrayList<RegistryAddress> = ArrayList(),
        @SerializedName("hasMoreAddresses")
        var hasMoreAddresses: Boolean = false,
        @SerializedName("isBillAddressEqualtoShipAddress")
        var isBillAddressEqualtoShipAddress: Boolean = false
)
