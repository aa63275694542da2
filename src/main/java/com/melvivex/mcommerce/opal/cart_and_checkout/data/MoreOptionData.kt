/*
 * Fulfillment items, zip code and shipItFaster entries; the default LinkedHashMap keeps insertion
 * order.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

data class MoreOptionData(
    var itemList: ArrayList<FulfillmentItem> = ArrayList(),
    var shipItFaster: Map<String, ShipItFasterItem> = LinkedHashMap(),
    var shippingZipCode: String? = ""
)
