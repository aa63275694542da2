package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.similar.model.ProductListUiState
import app.similar.model.SimilarProduct

/**
 * Displays a similar product item, followed by a divider unless it is the last one
 * @param items List of products
 * @param tableHeight Height of the table
 * @param showImage Boolean to show product image
 * @param showPrice Boolean to show product price
 * @param showRating Boolean to show product rating
 * @param showIngredients Boolean to show product ingredients
 * @param ingredientsRowHeight Height of the ingredient row
 * @param onProductClick Callback to handle product click
 * @param uiState UI state holding the product list
 */
class ProductRowItem(
    private val items: List<SimilarProduct>,
    private val tableHeight: Float,
    private val showImage: Boolean,
    private val showPrice: Boolean,
    private val showRating: Boolean,
    private val showIngredients: Boolean,
    private val ingredientsRowHeight: Float,
    private val onProductClick: (SimilarProduct) -> Unit,
    private val uiState: ProductListUiState
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // index comes from the lazy list and must be within items.
        val product = items[index]
        // The row takes the full table height. The card's own rows use ingredientsRowHeight
        // instead.
        Row(modifier = Modifier.height(tableHeight.dp)) {
            // The wishlist button is always shown on these cards.
            productCard(
                product = product,
                showImage = showImage,
                showPrice = showPrice,
                showRating = showRating,
                showIngredients = showIngredients,
                tableHeight = ingredientsRowHeight.dp,
                showWishlistButton = true,
                onClick = { onProductClick(product) }
            )
            // The last index comes from uiState.productList(), not items. Both must have the same
            // length so that only the final row skips its divider.
            if (index != uiState.products.lastIndex) {
                showVerticalDivider()
            }
        }
    }
}
