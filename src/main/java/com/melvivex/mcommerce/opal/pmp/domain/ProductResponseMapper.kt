/*
 * Turns a raw product matrix search response into the grid domain result. mapResponse is the only
 * public entry and hands products, filters, sorts, breadcrumbs and banners to private helpers.
 * toProduct builds each product's pricing, badges, availability and swatches. Prices arrive as
 * strings and are parsed after stripping "$" and ",". Missing fields become empty strings, empty
 * lists or null rather than failing, and no state is kept between calls.
 */
package com.melvivex.mcommerce.opal.pmp.domain

import app.data.product.Dimension
import app.data.product.DimensionValue
import app.data.product.NewProduct
import app.data.product.NewProductMatrixResponse
import app.data.product.NewSort
import app.data.product.NewPayload as SearchResults
import com.melvivex.mcommerce.opal.pmp.domain.PMPProduct as PMPProductMatrixItem
import com.melvivex.mcommerce.opal.pmp.domain.PMPResult as PMPResponse
import com.melvivex.mcommerce.opal.pmp.domain.PMPSortOption as PMPSort
import com.melvivex.mcommerce.opal.pmp.domain.PMPSwatch as PMPVariant
import java.util.Locale

/**
 * Maps the raw [NewProductMatrixResponse] to the [PMPResponse] domain model.
 */
class ProductResponseMapper {

    /**
     * Values starting with "http" are returned as-is; any other non-blank value is treated as a
     * path and appended to the fixed image host.
     */
    private fun toImageUrl(url: String?): String? {
        if (url.isNullOrBlank()) return null
        if (url.startsWith("http")) return url
        return "https://media.shop.example/is/image/catalog/$url"
    }

    /**
     * Shows one price when max is missing or matches min as text: ("10","10") gives "$10.00", and
     * ("10","25") gives "$10.00 - $25.00". A blank min gives null.
     */
    private fun formatPriceRange(min: String?, max: String?): String? {
        if (min.isNullOrBlank()) return null
        if (max.isNullOrBlank() || min == max) return formatPrice(min)
        return "${formatPrice(min)} - ${formatPrice(max)}"
    }

    /**
     * Returns the whole percent off, truncated. Regular "$50.00" and sale "$37.49" give 1 - 0.7498
     * = 0.2502, so 25. The result is null if either price is missing or unparseable, if regular is
     * not positive, or if sale is not lower.
     */
    private fun calculateDiscountPercent(regular: String?, sale: String?): Int? {
        if (regular.isNullOrBlank() || sale.isNullOrBlank()) return null
        val reg = regular.replace("$", "").replace(",", "").toDoubleOrNull() ?: return null
        val s = sale.replace("$", "").replace(",", "").toDoubleOrNull() ?: return null
        if (reg <= 0 || s >= reg) return null
        return ((1 - s / reg) * 100).toInt()
    }

    /**
     * Parseable prices are reformatted to two decimals without grouping, so "$1,299.5" becomes
     * "$1299.50". Unparseable text is kept and only gains a "$" prefix if it lacks one.
     */
    private fun formatPrice(price: String?): String? {
        if (price.isNullOrBlank()) return null
        val numeric = price.replace("$", "").replace(",", "").toDoubleOrNull()
        return if (numeric != null) "$${String.format(Locale.US, "%.2f", numeric)}" else {
            if (price.startsWith("$")) price else "$$price"
        }
    }

    /**
     * The first matching flag wins, so out of stock outranks low stock, and low stock outranks
     * pickup, ship-to-store and in-stock. Missing inventory gives UNKNOWN.
     */
    private fun toAvailabilityStatus(product: NewProduct): AvailabilityStatus {
        val inv = product.inventory
        return when {
            inv?.isOutOfStock == true -> AvailabilityStatus.OUT_OF_STOCK
            inv?.isLowStock == true -> AvailabilityStatus.LOW_STOCK
            inv?.isBopusEligible == true -> AvailabilityStatus.PICKUP_IN_STORE
            inv?.isShipToStoreEligible == true -> AvailabilityStatus.SHIP_TO_STORE
            inv?.isInStock == true -> AvailabilityStatus.IN_STOCK
            else -> AvailabilityStatus.UNKNOWN
        }
    }

    private fun toBadges(product: NewProduct): List<PMPBadge> {
        val badges = mutableListOf<PMPBadge>()

        product.getBadges()?.forEach { b ->
            val typeStr = b.badgeType?.lowercase()
            // Types are matched lowercase; unrecognised or null types become OTHER.
            val type = when (typeStr) {
                "sale" -> BadgeType.SALE
                "new" -> BadgeType.NEW
                "clearance" -> BadgeType.CLEARANCE
                "limited" -> BadgeType.LIMITED_TIME
                "exclusive" -> BadgeType.EXCLUSIVE
                else -> BadgeType.OTHER
            }
            // Display text falls back to the raw badge type, then to an empty string.
            badges.add(PMPBadge(
                type = type,
                text = b.badgeText ?: b.badgeType ?: "",
                backgroundColor = b.backgroundColor,
                textColor = b.textColor
            ))
        }

        // The sponsored badge always comes after any badges from the payload.
        if (product.isSponsored()) {
            badges.add(PMPBadge(BadgeType.SPONSORED, "Sponsored", null, null))
        }

        return badges
    }

    /**
     * Only dimensions flagged as breadcrumbs contribute, and from them only selected or checked
     * values. Both id and dimensionPath carry the dimension id.
     */
    private fun flattenFilterOptions(dimensions: List<Dimension>?): List<PMPBreadcrumb> {
        if (dimensions == null) return emptyList()
        // A flat list of selected dimension values to track breadcrumbs properly
        return dimensions.filter { it.isBreadcrumb }
            .flatMap { dim ->
                dim.dimensionValues?.filter { it.isSelectedOrChecked }?.map { value ->
                    PMPBreadcrumb(
                        id = value.getDimensionId() ?: "",
                        name = value.name ?: "",
                        dimensionPath = value.getDimensionId() ?: ""
                    )
                } ?: emptyList()
            }
    }

    private fun toFilter(dim: Dimension): PMPFilter {
        // The name is matched lowercase, so "CustomerRating" maps to RATING. Rating is the only
        // single-select type, and every filter starts collapsed.
        val type = when (dim.name?.lowercase()) {
            "category", "department" -> FilterType.CATEGORY
            "brand" -> FilterType.BRAND
            "price" -> FilterType.PRICE
            "size" -> FilterType.SIZE
            "color" -> FilterType.COLOR
            "rating", "customerrating" -> FilterType.RATING
            "availability", "instoreonline" -> FilterType.AVAILABILITY
            else -> FilterType.OTHER
        }

        return PMPFilter(
            id = dim.name ?: "",
            displayName = dim.getDisplayLabel() ?: dim.name ?: "",
            type = type,
            values = dim.dimensionValues?.map { toFilterOption(it) } ?: emptyList(),
            isExpanded = false,
            isMultiSelect = type != FilterType.RATING
        )
    }

    private fun toFilterOption(v: DimensionValue): PMPFilterValue {
        return PMPFilterValue(
            id = v.getDimensionId() ?: "",
            displayName = v.name ?: "",
            count = v.getProductCountText().toIntOrNull() ?: 0,
            isSelected = v.isSelectedOrChecked,
            imageUrl = v.imageUrl,
            colorHex = v.colorHex
        )
    }

    /**
     * Banners missing an id or position take their list index, so the third banner without one
     * gets id "banner_2" and position 2.
     */
    private fun toBanners(payload: SearchResults?): List<PMPMonetizationBanner> {
        return payload?.banners?.mapIndexed { index, b ->
            PMPMonetizationBanner(
                id = b.id ?: "banner_$index",
                imageUrl = b.imageUrl ?: "",
                clickUrl = b.clickUrl,
                position = b.position ?: index,
                trackingPixels = b.trackingPixels ?: emptyList()
            )
        } ?: emptyList()
    }

    private fun toPriceInfo(product: NewProduct): PMPPricing {
        // Uses the price group marked current, else the first group; with no groups every price
        // below is null.
        val primaryPriceGroup = product.prices?.find { it.isCurrentPrice } ?: product.prices?.firstOrNull()
        
        val origPrice = primaryPriceGroup?.regularPrice?.minPrice
        val salePrice = primaryPriceGroup?.salePrice?.minPrice
        val clearPrice = primaryPriceGroup?.clearancePrice
        val yourPrice = product.yourPriceInfo?.yourPrice
        
        // A sale counts only when its raw text differs from the regular minimum, while clearance
        // counts whenever present.
        val isSaleActive = !salePrice.isNullOrBlank() && salePrice != origPrice
        val isClearanceActive = !clearPrice.isNullOrBlank()

        // The discount is measured against the sale price, or against the clearance price when
        // there is no sale price.
        val discount = calculateDiscountPercent(origPrice, salePrice ?: clearPrice)
        val origFormatted = formatPrice(origPrice)
        val saleFormatted = formatPrice(salePrice)
        val clearFormatted = formatPrice(clearPrice)
        val yourFormatted = formatPrice(yourPrice)
        
        val minPrice = primaryPriceGroup?.regularPrice?.minPrice
        val maxPrice = primaryPriceGroup?.regularPrice?.maxPrice
        // The range covers regular prices only, from the group's minimum to its maximum.
        val priceRangeFormatted = formatPriceRange(minPrice, maxPrice)

        return PMPPricing(
            regularPrice = origFormatted,
            salePrice = saleFormatted,
            clearancePrice = clearFormatted,
            yourPrice = yourFormatted,
            priceRange = priceRangeFormatted,
            hasSale = isSaleActive,
            hasClearance = isClearanceActive,
            percentOff = discount
        )
    }

    // Parses visibleVariants from a NewProduct into PMP-domain [PMPVariant] list.
    private fun toVariants(product: NewProduct): List<PMPVariant> {
        // Null swatches give an empty list, and a missing colour name becomes empty.
        return product.getSwatches()?.map { variant ->
            PMPVariant(
                colorName = variant.colorName ?: "",
                imageUrl = variant.imageUrl,
                isSelected = variant.isSelected,
                skuCode = variant.skuCode
            )
        } ?: emptyList()
    }

    private fun toProduct(product: NewProduct): PMPProductMatrixItem {
        // Only the main image goes through toImageUrl; alternate URLs are kept as given with nulls
        // dropped. Review count falls back to ratingCount.
        return PMPProductMatrixItem(
            webId = product.webID ?: "",
            title = product.productTitle ?: "",
            seoUrl = product.seoURL ?: "",
            brand = product.brand,
            imageUrl = toImageUrl(product.image?.url),
            alternateImages = product.alternateImages?.mapNotNull { it.url } ?: emptyList(),
            rating = product.rating?.average,
            reviewCount = product.rating?.count ?: product.ratingCount,
            pricing = toPriceInfo(product),
            badges = toBadges(product),
            availabilityStatus = toAvailabilityStatus(product),
            skuCode = product.skuCode ?: "",
            isSponsored = product.isSponsored(),
            swatches = toVariants(product)
        )
    }

    private fun toSortOption(sort: NewSort): PMPSort {
        return PMPSort(
            id = sort.id ?: "",
            displayName = sort.name ?: "",
            isSelected = sort.active
        )
    }

    fun mapResponse(
        response: NewProductMatrixResponse,
        searchKeyword: String?
    ): PMPResponse {
        val payload = response.payload
        
        val products = payload?.products?.map { toProduct(it) } ?: emptyList()
        // Sponsored products are mapped the same way but kept apart from the main list.
        val sponsoredProducts = payload?.sponsoredProducts?.map { toProduct(it) } ?: emptyList()
        
        val filters = payload?.dimensions?.map { toFilter(it) } ?: emptyList()
        val sorts = payload?.sorts?.map { toSortOption(it) } ?: emptyList()
        // The selected sort is the first active one, or null when none is active.
        val defaultSort = sorts.firstOrNull { it.isSelected }
        
        // Missing or unparseable paging values fall back to count 0, offset 0 and page size 48.
        val rawCount = response.count?.toIntOrNull() ?: 0
        val offset = response.offset?.toIntOrNull() ?: 0
        val limit = response.limit?.toIntOrNull() ?: 48
        
        // hasMorePages counts main products only. Offset 48 plus 48 products against a count of
        // 100 gives 96 < 100, so true.
        return PMPResponse(
            products = products,
            filters = filters,
            sortOptions = sorts,
            selectedSort = defaultSort,
            totalCount = rawCount,
            currentOffset = offset,
            limit = limit,
            hasMorePages = offset + products.size < rawCount,
            searchTerm = searchKeyword,
            categoryName = payload?.categoryName,
            breadcrumbs = flattenFilterOptions(payload?.dimensions),
            sponsoredProducts = sponsoredProducts,
            monetizationBanners = toBanners(payload)
        )
    }
}
