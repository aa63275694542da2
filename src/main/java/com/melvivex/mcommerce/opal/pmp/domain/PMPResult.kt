/*
 * One page of listing results with products, filters, sort options, breadcrumbs, sponsored
 * products and banners; hasMorePages is stored as given rather than derived from totalCount,
 * currentOffset and limit.
 */
package com.melvivex.mcommerce.opal.pmp.domain

data class PMPResult(
    val products: List<PMPProduct>,
    val filters: List<PMPFilter>,
    val sortOptions: List<PMPSortOption>,
    val selectedSort: PMPSortOption?,
    val totalCount: Int,
    val currentOffset: Int,
    val limit: Int,
    val hasMorePages: Boolean,
    val searchTerm: String?,
    val categoryName: String?,
    val breadcrumbs: List<PMPBreadcrumb>,
    val sponsoredProducts: List<PMPProduct>,
    val monetizationBanners: List<PMPMonetizationBanner>
)
