/*
 * A line item: quantity and unitPrice are strings, and vendorNumber is optional.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.data

data class Item(
    val skuId: String,
    val quantity: String,
    val unitPrice: String,
    val vendorNumber: String?
)
