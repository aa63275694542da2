/*
 * Groups SKU ids, product ids and images under one shipping method's date text and price text.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

data class ShipItFasterItem(
    var skuId: ArrayList<String> = ArrayList(),
    var productId: ArrayList<String> = ArrayList(),
    var productImages: ArrayList<Image> = ArrayList(),
    var shipMethodDateTxt: String? = "",
    var shipMethodPrice: String? = ""
)
