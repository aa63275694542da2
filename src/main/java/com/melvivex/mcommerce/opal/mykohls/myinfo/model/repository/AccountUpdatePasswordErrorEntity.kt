/*
 * Holds the code and message pair that describes a failed password update.
 */
package com.melvivex.mcommerce.opal.mykohls.myinfo.model.repository

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class AccountUpdatePasswordErrorEntity(
    val code: String,
    val message: String
)
