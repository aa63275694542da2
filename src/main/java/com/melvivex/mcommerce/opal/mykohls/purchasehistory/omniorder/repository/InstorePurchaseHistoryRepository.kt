/*
 * Serves two in-store flows: fetching one receipt into a state flow, and building a Pager whose
 * latest paging source is remembered so the list can be reloaded on demand. fetchInStoreReceipt
 * publishes Loading first, then Success or Error. invalidatePagingSource acts only on the source
 * that the pager created most recently.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.model.webservice.PurchaseHistoryService
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.model.InStoreReceiptResponse
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.viewmodel.LoadResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class InstorePurchaseHistoryRepository(
    private val purchaseHistoryService: PurchaseHistoryService
) {
//    region Fields
    private var pagingSource: InstorePurchaseHistoryPagingSource? = null

    /**
     * Starts as Loading, so collectors see Loading before any fetch finishes.
     */
    private val _uiState: MutableStateFlow<LoadResult> = MutableStateFlow(LoadResult.Loading)
    val uiState: StateFlow<LoadResult> = _uiState.asStateFlow()
//    endregion

    suspend fun fetchInStoreReceipt(id: String) {
        _uiState.value = LoadResult.Loading
        _uiState.value = try {
            val response = purchaseHistoryService.getStoreReceiptById(id)
            // A failed response reports its HTTP message. A successful one with no body still
            // yields Success, holding an empty InStoreReceiptResponse.
            if (!response.isSuccessful) LoadResult.Error(response.message())
            else LoadResult.Success(response.body() ?: InStoreReceiptResponse())
        } catch (e: Exception) {
            LoadResult.Error(e.message)
        }
    }

    fun createPager(): Pager<Int, Any> {
        return Pager(
            config = PagingConfig(
                pageSize = 20,
                enablePlaceholders = true,
            ),
            pagingSourceFactory = {
                // Keep a reference to the latest source so it can be invalidated later
                InstorePurchaseHistoryPagingSource(
                    purchaseHistoryService = purchaseHistoryService,
                ).also { pagingSource = it }
            }
        )
    }

    fun invalidatePagingSource() {
        // Does nothing until the pager has created a source. Invalidating makes the pager ask the
        // factory for a fresh source.
        pagingSource?.invalidate()
    }
}
