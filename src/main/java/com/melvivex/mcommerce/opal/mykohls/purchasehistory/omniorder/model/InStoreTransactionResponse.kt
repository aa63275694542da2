/*
 * Models one page of in-store transactions, and every field has a default, so kotlinx
 * serialization can decode replies that lack some keys.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.model

import kotlinx.serialization.Serializable

@Serializable
data class InStoreTransactionResponse(
    val hasMorePages: Boolean = false,
    val loyaltyId: String? = "",
    val orderPerPage: Int = 0,
    val orders: List<Order> = listOf(),
    val pageNumber: Int = 0,
    val totalCount: Int = 0,
)
