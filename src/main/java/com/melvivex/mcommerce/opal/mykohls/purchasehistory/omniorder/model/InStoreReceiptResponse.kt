/*
 * Carries one in-store receipt; its fields default to empty but accept null.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.model

data class InStoreReceiptResponse(
    val receiptDataEncoded: String? = "",
    val receiptId: String? = "",
)
