package com.melvivex.mcommerce.opal.pmp.bridge

import app.data.product.NewProductMatrixResponse
import com.melvivex.mcommerce.opal.pmp.data.NewCatalogRequest
import com.melvivex.mcommerce.opal.pmp.domain.PMPResult
import com.melvivex.mcommerce.opal.pmp.domain.ProductResponseMapper
import com.melvivex.mcommerce.opal.pmp.model.repository.INewCatalogRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object NewPMPBridge {

    interface PMPBridgeCallback {
        fun onSuccess(result: PMPResult)
        fun onError(errorMessage: String, errorCode: Int)
    }

    /**
     * Callback that hands back the raw API response instead of a mapped [PMPResult].
     */
    interface PMPRawCallback {
        fun onSuccess(response: NewProductMatrixResponse)
        fun onError(errorMessage: String, errorCode: Int)
    }

    /**
     * Count-only callback.
     */
    interface ProductCountCallback {
        fun onCount(count: Int)
        fun onError(message: String)
    }

    /**
     * Getters, not stored fields, so the repository and mapper are fetched from NewCatalogModule
     * on every access and no instance is held by this object.
     */
    private val repository: INewCatalogRepository
        get() = NewCatalogModule.getRepository()

    private val mapper: ProductResponseMapper
        get() = NewCatalogModule.getMapper()

    /**
     * Fetch the product count for the given request.
     * Delivers the count to the callback on the main thread.
     */
    fun getProductCount(
        scope: CoroutineScope,
        request: NewCatalogRequest,
        callback: ProductCountCallback
    ) {
        scope.launch {
            val result = repository.getProductCount(request)
            // Only delivery moves to the main thread; the repository call runs on the scope's own
            // dispatcher. If the scope is cancelled first, the callback is never called.
            withContext(Dispatchers.Main) {
                // A failure without a message is reported as "Unknown error" rather than null.
                result.fold(
                    onSuccess = { count -> callback.onCount(count.toInt()) },
                    onFailure = { error -> callback.onError(error.message ?: "Unknown error") }
                )
            }
        }
    }

    /**
     * Search products for the given request.
     * Maps the response to PMPResult with the keyword and delivers it on the main thread.
     */
    fun searchProducts(
        scope: CoroutineScope,
        request: NewCatalogRequest,
        keyword: String,
        callback: PMPBridgeCallback
    ) {
        scope.launch {
            val result = repository.searchProducts(request)
            withContext(Dispatchers.Main) {
                // Mapping runs inside the main-thread block, so its cost falls on the main thread.
                // Failures always report errorCode -1, whatever the cause.
                result.fold(
                    onSuccess = { response ->
                        callback.onSuccess(mapper.mapResponse(response, keyword))
                    },
                    onFailure = { error ->
                        callback.onError(error.message ?: "Unknown error", -1)
                    }
                )
            }
        }
    }

    /**
     * Search products and return the raw [NewProductMatrixResponse].
     *
     * Unlike [searchProducts], this performs no mapping; the caller receives
     * the response as it came from the repository, on the main thread.
     */
    fun searchProductsRaw(
        scope: CoroutineScope,
        request: NewCatalogRequest,
        callback: PMPRawCallback
    ) {
        scope.launch {
            val result = repository.searchProducts(request)
            withContext(Dispatchers.Main) {
                // As in searchProducts, errors always carry -1 as their code.
                result.fold(
                    onSuccess = { response -> callback.onSuccess(response) },
                    onFailure = { error -> callback.onError(error.message ?: "Unknown error", -1) }
                )
            }
        }
    }
}
