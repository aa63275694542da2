/*
 * Describes where the product grid sits among its result pages, derived from an offset, page size
 * and total count.
 */
package com.melvivex.mcommerce.opal.pmp.domain

/**
 * Pagination info for the PMP product grid.
 */
data class PMPPagination(
    val currentPage: Int,
    val totalPages: Int,
    val totalItems: Int,
    val itemsPerPage: Int,
    val hasNextPage: Boolean,
    val hasPreviousPage: Boolean
) {
    companion object {
        fun from(offset: Int, limit: Int, totalCount: Int): PMPPagination {
            val page = offset / limit + 1
            // Ceiling division, so limit must be non-zero. Offset 96, limit 48 and total 100 give
            // page 3 of 3 with no next page; a total of 0 gives 0 pages.
            val totalPages = if (totalCount > 0) (totalCount - 1) / limit + 1 else 0
            return PMPPagination(
                currentPage = page,
                totalPages = totalPages,
                totalItems = totalCount,
                itemsPerPage = limit,
                hasNextPage = page < totalPages,
                hasPreviousPage = page > 1
            )
        }
    }
}
