/*
 * Holds one error's code and message text, both empty by default.
 */
package com.melvivex.network.error

data class NetworkServiceError(
    val code: String? = "",
    val message: String? = "",
)
