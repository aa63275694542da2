/*
 * Pairs a comparison key with a label resource; categories start enabled.
 */
package app.similar.model

import com.melvivex.mcommerce.opal.pdp_bottomsheet.similar.ComparisonCategoryKey

data class ComparisonCategory(
    val key: ComparisonCategoryKey,
    val labelResId: Int,
    val enabled: Boolean = true
)
