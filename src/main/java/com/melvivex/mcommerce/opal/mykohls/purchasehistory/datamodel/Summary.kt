package com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel

import com.google.gson.annotations.SerializedName

/**
 * @description- To hold order API data and provide the same to UI.
 *  */

data class Summary(
    @SerializedName(value = "shippingCost")
    var shippingCost: String?,
    @SerializedName(value = "savings")
    var savings: String?,
    @SerializedName(value = "total")
    var total: String?,
    @SerializedName(value = "subtotal")
    var subtotal: String?,
    @SerializedName(value = "totalQuantity")
    var totalQuantity: Int?,
    @SerializedName(value = "totalPromoDiscount")
    var totalPromoDiscount: String?,
    @SerializedName(value = "itemizedPromos")
    var itemizedPromos: List<ItemizedPromo>?,
    @SerializedName(value = "totalMelvivexCashApplied")
    var totalMelvivexCashApplied: String?,
    @SerializedName(value = "itemizedKC")
    var promoCodes : List<ItemizedKC>?,
    @SerializedName(value = "totalFeesApplied")
    var totalFeesApplied: String?,
    @SerializedName(value = "itemizedFees")
    var itemizedFees: List<ItemizedFees>?
)
