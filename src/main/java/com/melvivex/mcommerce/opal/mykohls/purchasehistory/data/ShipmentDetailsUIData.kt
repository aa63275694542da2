/*
 * Holds a shipment's item statuses, starting as an empty list.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.data

data class ShipmentDetailsUIData(

    var itemStatusUIData : List<ItemStatusUIData> = ArrayList()
)
