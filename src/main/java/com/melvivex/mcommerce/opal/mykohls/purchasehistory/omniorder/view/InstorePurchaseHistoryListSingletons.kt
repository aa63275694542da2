/*
 * Holds two composable lazy-list item lambdas as object fields, so every use shares the same
 * instances: one draws ShimmerPlaceholderItem per index, the other draws nothing.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object InstorePurchaseHistoryListSingletons {
    val itemsLambda: @Composable LazyItemScope.(Int) -> Unit =
        { index -> ItemsContent(index = index) }

    val itemLambda: @Composable LazyItemScope.() -> Unit = { ItemPlaceholder() }

    @Composable
    private fun LazyItemScope.ItemsContent(index: Int) {
        ShimmerPlaceholderItem()
    }

    // Intentionally renders nothing
    @Composable
    private fun LazyItemScope.ItemPlaceholder() {
    }
}
