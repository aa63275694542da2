/*
 * Builds a Paging 3 Pager for online purchase history, loading 15 items per page with placeholders
 * enabled. Whenever the pager needs a source, its factory lambda creates a fresh
 * OnlinePurchaseHistoryPagingSource that shares this repository's service.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.model.webservice.PurchaseHistoryService

class OnlinePurchaseHistoryRepository(
    private val purchaseHistoryService: PurchaseHistoryService,
) {

    companion object {
        private const val PAGE_SIZE = 15
    }

    private fun createPagingSource(): PagingSource<*, *> =
        OnlinePurchaseHistoryPagingSource(
            purchaseHistoryService,
        )

    fun createPager() =
        Pager(
            PagingConfig(
                pageSize = PAGE_SIZE,
                enablePlaceholders = true,
            ),
        ) {
            // The factory builds a new instance on every call because the Paging library cannot
            // reuse a PagingSource once it has been invalidated.
            OnlinePurchaseHistoryPagingSource(
                purchaseHistoryService,
            )
        }
}
