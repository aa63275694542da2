package app.similar.model

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.vo.EDERecommendationsHeaderVO
import com.melvivex.mcommerce.opal.framework.vo.EDERecommendationsVO
import com.melvivex.mcommerce.opal.pdp_bottomsheet.similar.ComparisonCategoryKey

/**
 * State of the PDP similar-products comparison. anchorProduct is the product on the page, products
 * the others to compare it with. The recommendation objects, pfm map and placement id are kept for
 * click tracking. selectedId survives reloads.
 */
data class ProductListUiState(
    val isLoading: Boolean = false,
    val title: String? = null,
    val anchorProduct: SimilarProduct? = null,
    val products: List<SimilarProduct> = emptyList(),
    val edeRecommendationsVO: EDERecommendationsVO? = null,
    val edeRecommendationsHeaderVO: EDERecommendationsHeaderVO? = null,
    val pfmByPlacement: Map<String?, String?> = emptyMap(),
    val placementId: String? = null,
    val selectedId: String? = null,
    val error: SimilarError? = null,
    val hasError: Boolean = false,
    // Rows of the comparison table; all shown unless disabled. The image row has no label.
    val categories: List<ComparisonCategory> = listOf(
        ComparisonCategory(ComparisonCategoryKey.IMAGE, 0),
        ComparisonCategory(ComparisonCategoryKey.PRICE, R.string.similar_products_category_price),
        ComparisonCategory(ComparisonCategoryKey.RATING, R.string.similar_products_category_rating),
        ComparisonCategory(ComparisonCategoryKey.INGREDIENTS, R.string.similar_products_category_ingredients)
    )
) {
    /** True once there are products to compare, i.e. the section is on screen. */
    val isVisible: Boolean
        get() = products.isNotEmpty()
}
