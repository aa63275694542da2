/*
 * Serializable pair nested in Order; both integers default to 0 when their keys are missing.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.model

import kotlinx.serialization.Serializable

@Serializable
data class Pos(
    val sequenceNo: Int? = 0,
    val terminalId: Int? = 0
)
