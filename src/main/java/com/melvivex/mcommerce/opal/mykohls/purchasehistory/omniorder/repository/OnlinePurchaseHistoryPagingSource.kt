/*
 * Loads online purchase orders for the Paging library with 1-based page keys. Each page is
 * requested by number, and paging ends when a page comes back short or empty.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.model.webservice.PurchaseHistoryService
import retrofit2.HttpException

class OnlinePurchaseHistoryPagingSource(
    private val purchaseHistoryService: PurchaseHistoryService
) : PagingSource<Int, Any>() {

    /**
     * Refresh resumes next to the nearest loaded page. A prevKey of 4 gives 5, and a nextKey of 2
     * gives 1.
     */
    override fun getRefreshKey(state: PagingState<Int, Any>): Int? {
        return state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchor)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        val currentPage = params.key ?: 1

        return try {
            val response = purchaseHistoryService.getPurchaseHistories(currentPage)
            if (response.isSuccessful) {
                val body = response.body()
                val result = body?.orderHistoryInfo
                // A missing count falls back to 0, so then only an empty or missing list ends
                // paging. For example, page 2 with 10 orders and a count of 10 gives nextKey 3,
                // while 7 orders gives null.
                val count = body?.ordersCountPerPage ?: 0
                val orderSize = result?.size ?: 0
                LoadResult.Page(
                    data = result ?: listOf(),
                    prevKey = if (currentPage == 1) null else currentPage - 1,
                    // A page with fewer orders than the page size is the last one
                    nextKey = if (result.isNullOrEmpty() || orderSize < count) null else currentPage + 1
                )
            } else {
                throw HttpException(response)
            }
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }
}
