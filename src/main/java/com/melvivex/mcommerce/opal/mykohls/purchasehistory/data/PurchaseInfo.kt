/*
 * Read-only purchase summary with item statuses; every field defaults to empty, so no arguments
 * are needed.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.data

data class PurchaseInfo(
    val date: String = "",
    val total: String = "",
    val orderNumber: String = "",
    val orderState: String = "",
    val itemStatusUIDataList: List<PHSItemStatus> = emptyList(),
)
