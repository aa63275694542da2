/*
 * Holds one serializable purchase record that nests Pos and Store; every field is nullable with a
 * default, so missing keys still decode.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.model

import kotlinx.serialization.Serializable

@Serializable
data class Order(
    val messageId: String? = "",
    val pos: Pos? = null,
    val producedAt: String? = "",
    val purchaseDate: String? = "",
    val receiptId: String? = "",
    val store: Store? = null,
    val total: Double? = 0.0
)
