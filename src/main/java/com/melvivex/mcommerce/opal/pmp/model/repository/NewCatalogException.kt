/*
 * Models catalog failures as a sealed hierarchy, so a when over its four subtypes can stay
 * exhaustive without an else branch.
 */
package com.melvivex.mcommerce.opal.pmp.model.repository

sealed class NewCatalogException(message: String) : Exception(message) {
    data class HttpError(val code: Int, override val message: String) : NewCatalogException("HTTP $code: $message")
    /**
     * Falls back to a fixed text when the wrapped throwable has no message.
     */
    data class NetworkError(val throwable: Throwable) : NewCatalogException(throwable.message ?: "Network error")
    data object EmptyResponse : NewCatalogException("Empty response from server")
    data class ApiError(override val message: String) : NewCatalogException(message)
}
