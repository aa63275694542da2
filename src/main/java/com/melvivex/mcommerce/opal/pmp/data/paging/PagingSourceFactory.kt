package com.melvivex.mcommerce.opal.pmp.data.paging

import com.melvivex.mcommerce.opal.pmp.data.NewCatalogRequest
import com.melvivex.mcommerce.opal.pmp.domain.ProductResponseMapper
import com.melvivex.mcommerce.opal.pmp.model.repository.INewCatalogRepository

/**
 * Factory for creating PagingSource instances.
 * Passes its repository and mapper to each created source.
 */
class PagingSourceFactory(
    private val repository: INewCatalogRepository,
    private val mapper: ProductResponseMapper
) {
    /**
     * Returns a new source on every call because Paging needs a fresh PagingSource after each
     * invalidation.
     */
    fun createPagingSource(request: NewCatalogRequest): NewPMPPagingSource {
        return NewPMPPagingSource(
            repository = repository,
            mapper = mapper,
            initialRequest = request
        )
    }
}
