/*
 * Serializable store record holding city, code, name and state, each nullable and defaulting to
 * empty.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.model

import kotlinx.serialization.Serializable

@Serializable
data class Store(
    val city: String?="",
    val code: String?="",
    val name: String?="",
    val state: String?=""
)
