/*
 * Loads in-store purchase orders for the Paging library with 1-based page keys. Each request sends
 * the page number together with the stored loyalty ID to the service.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.model.webservice.PurchaseHistoryService
import retrofit2.HttpException

class InstorePurchaseHistoryPagingSource(
    private val purchaseHistoryService: PurchaseHistoryService,
) : PagingSource<Int, Any>() {

    /**
     * Refresh restarts at the page nearest the anchor. A prevKey of 2 gives 3, and a first page
     * with nextKey 2 gives 1.
     */
    override fun getRefreshKey(state: PagingState<Int, Any>): Int? {
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchor)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        val currentPage = params.key ?: 1
        val preferenceHelper = MelvivexPhoneApplication.getInstance().preferenceHelper
        val loyaltyID = preferenceHelper.originalLoyaltyID
        // Without a loyalty ID no request is sent, and an empty page with null keys ends loading.
        if (loyaltyID == null)
            return LoadResult.Page(
                data = listOf(),
                prevKey = null,
                nextKey = null
            )
        return try {
            val response = purchaseHistoryService.getInStorePurchaseHistory(currentPage, loyaltyID)
            if (response.isSuccessful) {
                val body = response.body()
                val result = body?.orders ?: listOf()
                val hasMorePages = body?.hasMorePages ?: false
                // Page 3 with more pages to come gives keys 2 and 4. An empty list or no further
                // pages ends paging.
                LoadResult.Page(
                    data = result,
                    prevKey = if (currentPage == 1) null else currentPage - 1,
                    nextKey = if (result.isEmpty() || !hasMorePages) null else currentPage + 1
                )
            } else {
                // Thrown so that the catch reports it as LoadResult.Error.
                throw HttpException(response)
            }

        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
