/*
 * Turns one catalog request into a cached Flow of PagingData; the Pager asks the injected factory
 * for a new paging source on every refresh or invalidation.
 */
package com.melvivex.mcommerce.opal.pmp.data.paging

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.melvivex.mcommerce.opal.pmp.data.NewCatalogRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Pager factory for PMP auto-pagination.
 * Creates Pager instances with proper configuration and caching.
 */
class NewPMPPagerFactory(
    private val pagingSourceFactory: PagingSourceFactory
) {
    companion object {
        const val PAGE_SIZE = 8
    }

    fun pagingData(
        request: NewCatalogRequest,
        scope: CoroutineScope
    ): Flow<PagingData<Any>> {
        // With PAGE_SIZE 8 the first load asks for 48 items and at most 200 stay in memory. Paging
        // requires maxSize of at least pageSize plus twice prefetchDistance, so a limit above 176
        // throws here.
        val config = PagingConfig(
            pageSize = request.limit,
            enablePlaceholders = false,
            prefetchDistance = 12,
            initialLoadSize = 6 * PAGE_SIZE,
            maxSize = 25 * PAGE_SIZE
        )
        
        return Pager(
            config = config,
            pagingSourceFactory = {
                pagingSourceFactory.createPagingSource(request)
            }
        ).flow.cachedIn(scope)
    }
}
