/*
 * Loads catalog pages keyed by page index, copying the starting request with an offset and mapping
 * the repository reply into items and a more-pages flag.
 */
package com.melvivex.mcommerce.opal.pmp.data.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.melvivex.mcommerce.opal.pmp.data.NewCatalogRequest
import com.melvivex.mcommerce.opal.pmp.domain.ProductResponseMapper
import com.melvivex.mcommerce.opal.pmp.model.repository.INewCatalogRepository

/**
 * PagingSource for PMP auto-pagination.
 * Calculates offset as pageIndex * limit.
 */
class NewPMPPagingSource(
    private val repository: INewCatalogRepository,
    private val mapper: ProductResponseMapper,
    private val initialRequest: NewCatalogRequest
) : PagingSource<Int, Any>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
        return try {
            // A null key means page 0; key 3 with limit 8 gives offset 24. Page size comes from
            // limit; params.loadSize is not read.
            val currentPage = params.key ?: 0
            val offset = currentPage * initialRequest.limit
            val request = initialRequest.copy(offset = offset)
            val response = repository.searchProducts(request)
            // A failed Result becomes LoadResult.Error, as does any exception thrown below.
            val error = response.exceptionOrNull()
            if (error == null) {
                val result = mapper.mapResponse(response.getOrThrow(), initialRequest.keyword)
                // prevKey is null at page 0, and nextKey is null once the mapper reports no more
                // pages.
                LoadResult.Page(
                    data = result.products,
                    prevKey = if (currentPage > 0) currentPage - 1 else null,
                    nextKey = if (result.hasMorePages) currentPage + 1 else null
                )
            } else {
                LoadResult.Error(error)
            }
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, Any>): Int? {
        // Refresh reloads the page closest to the anchor: prevKey 1 gives 2, else nextKey minus
        // one; null restarts at page 0.
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }
}
