/*
 * Mutable item-status row: icon, text, Compose color, shipment message, image and quantity lists.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.data

import androidx.compose.ui.graphics.Color

data class PHSItemStatus(var statusIcon: Int, var status: String, var statusColor: Color, var shipmentMessage: String,var lineItemsImages:List<String>,var quantityList:List<String>)
