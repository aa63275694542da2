/*
 * Shows a short in-store purchase summary from a paged order stream. It collects the view model's
 * paging flow, then picks one of three states from the paging load status. A refresh in progress
 * shows a centered spinner. A refresh or append error shows an error view with a start-shopping
 * action. Otherwise it shows an empty-state message when no items are loaded, or order cells
 * separated by dividers.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import colors.dividerColor
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.core.view.ui.component.ShowCircularProgressIndicator
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.model.Order
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.viewmodel.InstoreOrdersViewModel
import dimens.screenPadding
import dimens.sidePadding
import dimens.topPadding

@Composable
fun InstorePurchaseCells(
    instoreOrdersViewModel: InstoreOrdersViewModel,
    onInstoreDetailClick: (Order) -> Unit,
    onStartShoppingClick: () -> Unit,
    showBottomNavBar: Boolean,
    modifier: Modifier = Modifier
) {
    val instoreOrders = instoreOrdersViewModel.pagedOrders.collectAsLazyPagingItems()
    // Only the first two orders are shown.
    val orderList = instoreOrders.itemSnapshotList.items.take(2)
    // Branches are checked in order, so a refresh that is loading shows the spinner even while an
    // append error is present.
    when {
        instoreOrders.loadState.refresh is LoadState.Loading -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                ShowCircularProgressIndicator()
            }


        }

        instoreOrders.loadState.refresh is LoadState.Error
                || instoreOrders.loadState.append is LoadState.Error

            -> {
            ErrorPurchaseViewContent(
                R.string.omni_order_my_purchases_history_instore_error1,
                R.string.omni_order_my_purchases_history_instore_error2,
                onStartShoppingClick,
                Modifier.fillMaxSize().padding(
                    start = sidePadding(),
                    top = topPadding(),
                    end = sidePadding(),
                    bottom = sidePadding(),
                ),
                true
            )
        }

        else -> {
            // itemCount counts all loaded items rather than orderList, so the empty view appears
            // only when nothing at all is loaded.
            if (instoreOrders.itemCount == 0) {
                EmptyPurchaseViewContent(
                    R.string.omni_order_empty_order_title_nothing_to_see,
                    R.string.omni_order_empty_instore_order_message1,
                    R.string.omni_order_empty_instore_order_message2,
                    modifier.padding(screenPadding()),
                    onStartShoppingClick,
                    showBottomNavBar
                )
            } else {
                orderList.forEachIndexed { index, item ->
                    InstorePurchaseHistoryInfoCell( item,onInstoreDetailClick)
                    // Dividers go only between cells: with two orders, index 0 gets one and index
                    // 1 gets none.
                    if (index != orderList.size - 1) {
                        HorizontalDivider(
                            modifier = Modifier.padding(top = topPadding()),
                            color = dividerColor(),
                            thickness = 2.dp
                        )
                    }
                }
            }
        }
    }



}
