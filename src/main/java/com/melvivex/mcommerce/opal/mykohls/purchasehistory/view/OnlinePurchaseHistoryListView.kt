/*
 * Shows a paged list of online orders from the view model, choosing between a shimmer placeholder,
 * an error view, an empty view and the order list based on the paging load state. As pages arrive,
 * an effect sends only the newly loaded orders to the view model to fetch their details. Those
 * details come back through a flow holding a map keyed by order id. Each row reads its entry from
 * that map to build item statuses, so a row shows empty statuses until its details arrive and
 * recomposes when the map changes.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems

import app.ui.dimens.Dimens

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.data.PurchaseInfo
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel.OrderHistoryInfoResponse
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.datamodel.PurchaseDetailsResponse
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.view.EmptyPurchaseViewContent
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.view.ErrorPurchaseViewContent
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.view.ShimmerPlaceholderItem
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.viewmodel.OnlineOrdersViewModel
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.viewmodel.PurchaseHistoryMapper

import colors.AppColors

@Composable
fun OnlinePurchaseHistoryListView(
    onlineOrdersViewModel: OnlineOrdersViewModel,
    onOnlineHistoryDetailClick: (String) -> Unit,
    onStartShoppingClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val listState = rememberLazyListState()
    val pagingItems = onlineOrdersViewModel.pagedOrders.collectAsLazyPagingItems()
    /** to store the detail of purchase history order
     * this is the map with key as order no and value as Purchase response data
     */
    val purchaseDetailsMap = onlineOrdersViewModel.purchaseDetailsFlow.collectAsState()

    // Counts the loaded orders whose details have already been requested; it is remembered so
    // recomposition does not reset it.
    val previousOrderCount = remember { mutableIntStateOf(0) }

    // Fetch details only for the orders loaded since the last run
    LaunchedEffect(pagingItems.itemSnapshotList.items.size) {
        // The effect re-runs whenever the snapshot size changes, and it reads the current
        // snapshot.
        val items = pagingItems.itemSnapshotList.items
        val currentSize = items.size

        // Only growth triggers a request; a smaller or equal size leaves the counter unchanged and
        // fetches nothing.
        if (currentSize > previousOrderCount.intValue) {
            // Skips orders already requested, so with the counter at 10 and 20 loaded items, items
            // 10 to 19 are requested.
            val newOrders = items.drop(previousOrderCount.intValue)
            if (newOrders.isNotEmpty()) {
                // Items that are not OrderHistoryInfoResponse are dropped here, but the counter
                // still moves past them below.
                onlineOrdersViewModel.fetchDetailsForOrders(newOrders.filterIsInstance<OrderHistoryInfoResponse>())
            }
            previousOrderCount.intValue = currentSize
        }
    }

    // Reads the collected state's current value, so rows that call this recompose when the details
    // map changes.
    fun getMap():  Map<String, PurchaseDetailsResponse?> {
        return purchaseDetailsMap.value
    }

    when {
        // A refresh in progress takes priority over every other branch and shows eight placeholder
        // rows, even if items were loaded before.
        pagingItems.loadState.refresh is LoadState.Loading -> {
            LazyColumn(
                verticalArrangement = Arrangement.spacedBy(Dimens.listSpacing())
            ) {
                items(8) {
                    ShimmerPlaceholderItem()
                }
            }
        }

        // An error on either the refresh or a later page replaces the whole list with the error
        // view, including pages already shown.
        pagingItems.loadState.refresh is LoadState.Error || pagingItems.loadState.append is LoadState.Error -> {
            ErrorPurchaseViewContent(
                R.string.omni_order_my_purchases_history_online_error1,
                R.string.omni_order_my_purchases_history_online_error2,
                onStartShoppingClick,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(vertical = Dimens.verticalPadding()),
                highlighted = true
            )
        }

        // Reached only when no refresh is loading and neither load has failed.
        pagingItems.itemCount == 0 -> {
            EmptyPurchaseViewContent(
                R.string.omni_order_empty_order_title_nothing_to_see,
                R.string.omni_order_empty_online_order_message1,
                R.string.omni_order_empty_online_order_message2,
                onStartShoppingClick = onStartShoppingClick,
                modifier = modifier.padding(top = Dimens.topSpacing()),
                primaryButton = true
            )
        }

        else -> {
            LazyColumn(
                state = listState,
                verticalArrangement = Arrangement.spacedBy(Dimens.listSpacing())
            ) {
                // A row whose item is null or not an OrderHistoryInfoResponse renders nothing;
                // indexing pagingItems also lets paging load the next page as the end nears.
                items(
                    count = pagingItems.itemCount
                ) { index ->
                    val response = pagingItems[index] as? OrderHistoryInfoResponse ?: return@items
                    // This is null until this order's details have been fetched.
                    val purchaseDetails = getMap()[response.orderId]
                    val statuses = purchaseDetails?.let {
                        PurchaseHistoryMapper.toPhsItemStatuses(it)
                    } ?: emptyList()
                    // Missing date, total and status become empty strings.
                    val phsOrder = PurchaseInfo(
                        response.submittedDate ?: "", response.orderTotal?:"", response.orderId, response.status ?: "", statuses
                    )
                    // The click passes the order number, which is the response's order id.
                    PurchaseCard(
                        purchaseInfo = phsOrder, onDetailClick = {
                             onOnlineHistoryDetailClick(phsOrder.orderNumber)
                        })
                }
                item {
                    when {
                        // The footer spinner shows only while the next page loads; append errors
                        // never reach here, because the error branch above takes them.
                        pagingItems.loadState.append == LoadState.Loading -> {
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalAlignment = Alignment.CenterHorizontally,
                                verticalArrangement = Arrangement.Center
                            ) {
                                CircularProgressIndicator(color = AppColors.progressColor())
                            }
                        }

                        else -> {}
                    }
                }
                // Adds padding below the last row.
                item {
                    Spacer(modifier = Modifier.height(Dimens.verticalPadding()))
                }
            }
        }
    }
}
