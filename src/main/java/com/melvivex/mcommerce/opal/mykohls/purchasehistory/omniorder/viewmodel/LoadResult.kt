package com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.viewmodel

/**
 * Generic result sealed class for operations
 */
sealed class LoadResult {
    object Loading : LoadResult()
    /**
     * The data is untyped, so callers must cast it to the expected type.
     */
    data class Success(val data: Any?) : LoadResult()
    data class Error(val message: String?) : LoadResult()
}
