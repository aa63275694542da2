/*
 * Holds the display values for one purchased item as a mutable data class, so equality, hashCode
 * and copy cover every constructor field.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.data

/**
 * Callers must pass the first twelve arguments; only eligibleForReturn and activeRule may be
 * omitted, defaulting to false and null.
 */
data class LineItemUIData(var itemPrice: String?,
                          var itemColor: String?,
                          var displayName: String?,
                          var imageURL: String?,
                          var primarySize: String?,
                          var productId: String?,
                          var quantity: Int?,
                          var skuNumber: String?,
                          var shouldShowWriteAReviewOption: Boolean,
                          var trackingURL: String?,
                          var trackingNumber: String?,
                          var itemStatus: String?,
                          var eligibleForReturn: Boolean = false,
                          var activeRule : String? = null
)
