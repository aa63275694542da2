/*
 * Holds two reusable lazy-list item lambdas: one renders ShimmerPlaceholderItem for whatever index
 * it is given, ignoring that index, and one emits nothing.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.view

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.view.ShimmerPlaceholderItem

internal object OnlinePurchaseHistoryListComposables  {

    val itemsLambda: @Composable LazyItemScope.(index: Int) -> Unit =
        {
            ShimmerPlaceholderItem()
        }
    val itemLambda: @Composable (LazyItemScope.() -> Unit) ={}
}
