/*
 * Lists per-item fulfillment statuses, each carrying a readable label in its status field.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.viewmodel

enum class ItemStatus(val status: String) {
    SHIPPED("Shipped"),
    READY_FOR_PICKUP("Ready for Pickup"),
    PICKED_UP("Picked Up"),
    EXPIRED_PICKUP("Expired Pickup"),
    IN_FULFILLMENT("In Fulfillment"),
    CANCELED("Canceled"),
    SUBMITTED("Submitted"),
    RETURNED("Returned"),
    PROCESSING("Processing"),
    DELIVERED("Delivered"),
    EMAILED("Emailed")
}
