package com.melvivex.mcommerce.opal.pmp.data

/**
 * Type-safe request data class for New Catalog API.
 * Uses sortId (not sort).
 *
 * Query params: keyword, limit, offset, sortID, platform, storeNum,
 * defaultStore, shipToStore, inStoreMode, sendRefinements,
 * spa, skipSponsored, webId. categoryId adds CN.
 *
 * Usage:
 * ```kotlin
 * // Initial Product List
 * val request = NewCatalogRequest(
 *     keyword = "kitchen appliances",
 *     limit = 48
 * )
 *
 * // With filters
 * val request = NewCatalogRequest(
 *     keyword = "shoes",
 *     dimensions = listOf("DEPT:123", "BRAND:456"),
 *     sortId = "priceLow"
 * )
 *
 * // Pagination - Load More
 * val nextPage = request.nextPage()
 *
 * // Modify filters
 * val updated = request.addDimension("COLOR:789")
 * ```
 */
data class NewCatalogRequest(
    val keyword: String? = null,
    val dimensions: List<String> = emptyList(),
    val sortId: String? = null,
    val limit: Int = 48,
    val offset: Int = 0,
    val storeNum: String? = null,
    val defaultStore: Boolean = false,
    val shipToStore: Boolean = false,
    val inStoreMode: Boolean = false,
    val sendRefinements: Boolean = true,
    val spa: String? = null,
    val skipSponsored: Boolean = false,
    val platform: String = "android",
    val webId: String? = null,
    val categoryId: String? = null  // category drill-down
) {
    /**
     * Check if dimensions are available
     */
    fun hasDimensions(): Boolean = dimensions.isNotEmpty()

    /**
     * Creates next page request for Load More.
     */
    fun nextPage(): NewCatalogRequest {
        // Advances by one page while keeping filters and sort: with limit 48, offset goes 0 → 48 →
        // 96.
        return copy(offset = offset + limit)
    }

    /**
     * Joins dimensions with comma.
     */
    fun joinDimensions(): String = dimensions.joinToString(",")

    /**
     * Convert to query parameters map.
     * Only includes non-null values.
     */
    fun toQueryParams(): Map<String, String> {
        val params = mutableMapOf<String, String>()

        keyword?.let { params["keyword"] = it }
        // limit and offset are always present, so the first page sends offset=0.
        params["limit"] = limit.toString()
        params["offset"] = offset.toString()
        // The key is sortID, not sortId.
        sortId?.let { params["sortID"] = it }
        params["platform"] = platform
        storeNum?.let { params["storeNum"] = it }
        if (defaultStore) params["defaultStore"] = "true"
        if (shipToStore) params["shipToStore"] = "true"
        if (inStoreMode) params["inStoreMode"] = "true"
        // Always sent, including "false", unlike the other flags, which are left out when false.
        params["sendRefinements"] = sendRefinements.toString()
        spa?.let { params["spa"] = it }
        if (skipSponsored) params["skipSponsored"] = "true"
        webId?.let { params["webId"] = it }
        // Category drill-down parameter
        categoryId?.let { params["CN"] = it }

        // The result is a read-only copy that keeps the insertion order above.
        return params.toMap()
    }

    /**
     * Add a dimension to the filters list.
     */
    fun addDimension(dimensionId: String): NewCatalogRequest {
        // Appends without checking for an existing entry, so adding an id already present leaves
        // it in the list twice.
        val updated = dimensions + dimensionId
        return copy(dimensions = updated, offset = 0)  // Reset pagination on filter change
    }

    /**
     * Add a dimension to the filters list.
     */
    fun addFilter(filterId: String): NewCatalogRequest {
        return addDimension(filterId)
    }

    /**
     * Create a request with different sort.
     */
    fun withSortId(newSortId: String): NewCatalogRequest {
        return copy(sortId = newSortId, offset = 0)  // Reset pagination on sort change
    }

    /**
     * Remove a dimension from the filters list.
     */
    fun removeDimension(dimensionId: String): NewCatalogRequest {
        // Removes only the first matching entry, so a duplicated id stays once. An absent id
        // leaves the list unchanged but still resets offset to 0.
        val updated = dimensions - dimensionId
        return copy(dimensions = updated, offset = 0)  // Reset pagination on filter change
    }

    /**
     * Remove a dimension from the filters list.
     */
    fun removeFilter(filterId: String): NewCatalogRequest {
        return removeDimension(filterId)
    }

    companion object {
        const val PARAM_COUNT = 8
    }
}
