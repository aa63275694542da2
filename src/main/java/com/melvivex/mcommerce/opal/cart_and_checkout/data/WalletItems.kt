/*
 * Groups the wallet's item lists read from JSON. maxCoupons has no default, so Kotlin callers must
 * supply it, while both item lists start empty.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

data class WalletItems(
    @SerializedName("kcItems")
    var kcItems: List<KCItem> = arrayListOf(),
    @SerializedName("maxCoupons")
    var maxCoupons: com.melvivex.mcommerce.opal.cart_and_checkout.data.MaxCoupons,
    @SerializedName("offerItems")
    var offerItems: List<OfferItem> = arrayListOf()
)
