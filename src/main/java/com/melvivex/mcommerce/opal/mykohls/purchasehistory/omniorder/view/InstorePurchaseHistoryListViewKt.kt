/*
 * Renders the in-store purchase history screen from a paged order stream. It shows a shimmer
 * skeleton, an error view, an empty view or the order list, depending on the Paging load states
 * and the item count. The main composable collects the view model's pagedOrders and checks the
 * refresh state first, then the append state, then whether any items exist. The list is built by
 * LazyListScope extensions that add one card per loaded order, a footer spinner while the next
 * page loads, and a trailing spacer. A dismissible self-checkout banner is placed above the list
 * only when both the caller's flag and a config flag are true.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.model.Order
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.viewmodel.InstoreOrdersViewModel

import colors.AppColors
import app.ui.dimens.Dimens
import theme2.InterFonts

/**
 * The caller owns the banner's visibility: the close icon only invokes onCloseSelfCheckoutMsg, so
 * the banner stays until showSelfCheckoutMessage is passed as false. The modifier parameter
 * reaches only the empty view.
 */
@Composable
fun InstorePurchaseHistoryListView(
    instoreOrdersViewModel: InstoreOrdersViewModel,
    onInstorePurchaseHistoryDetailClick: (Order) -> Unit,
    onStartShoppingClick: () -> Unit,
    onCloseSelfCheckoutMsg: () -> Unit,
    showSelfCheckoutMessage: Boolean = true,
    modifier: Modifier = Modifier,
) {
    // Remembered so the list keeps its scroll position across recompositions; only the order
    // LazyColumn uses it, not the skeleton one.
    val listState = rememberLazyListState()
    // Recomposes this function whenever a page arrives or a load state changes.
    val orders = instoreOrdersViewModel.pagedOrders.collectAsLazyPagingItems()

    // Refresh covers the initial load and any full reload, so while it is Loading the skeleton
    // replaces the list even if items were shown before.
    when (orders.loadState.refresh) {
        is LoadState.Loading -> {
            // The skeleton column takes no state, so its scroll position is separate from the
            // order list's.
            LazyColumn(
                verticalArrangement =
                    Arrangement.spacedBy(
                        Dimens.itemSpacing(),
                    ),
            ) { addSkeletonItems() }
        }

        is LoadState.Error -> {
            // onStartShoppingClick is passed positionally as the third argument, between the named
            // message ids and the modifier.
            ErrorPurchaseViewContent(
                messageId = R.string.omni_order_my_purchases_history_instore_error1,
                secondaryMessageId = R.string.omni_order_my_purchases_history_instore_error2,
                onStartShoppingClick,
                modifier =
                    Modifier
                        .fillMaxSize()
                        .padding(
                            vertical = Dimens.smallPadding(),
                        ),
                highlighted = true,
            )
        }

        else -> {
            // This check runs before the item count, so a failed next-page load swaps out the
            // whole list for the error view, even when earlier pages were already loaded.
            if (orders.loadState.append is LoadState.Error) {
                ErrorPurchaseViewContent(
                    messageId = R.string.omni_order_my_purchases_history_instore_error1,
                    secondaryMessageId = R.string.omni_order_my_purchases_history_instore_error2,
                    onStartShoppingClick,
                    modifier =
                        Modifier.fillMaxSize().padding(
                            vertical = Dimens.smallPadding(),
                        ),
                    highlighted = true,
                )
            } else if (orders.itemCount == 0) {
                // Reached only when refresh is neither Loading nor Error and no items exist, for
                // example a finished first load with an empty result.
                EmptyPurchaseViewContent(
                    headerText = R.string.omni_order_empty_order_title_nothing_to_see,
                    bodyText = R.string.omni_order_empty_instore_order_message1,
                    boldBodyText = R.string.omni_order_empty_instore_order_message2,
                    modifier.padding(top = Dimens.topPadding()),
                    onStartShoppingClick = onStartShoppingClick,
                    primaryButton = true,
                )
            } else {
                // The safe calls turn a missing appUtils or config into null, and == true maps
                // null to false, so the banner stays hidden without config.
                val isSelfCheckoutFeatureEnable =
                    MelvivexPhoneApplication.getInstance().appUtils?.config?.featureInstoreSelfCheckoutMessage == true
                if (showSelfCheckoutMessage && isSelfCheckoutFeatureEnable) {
                    // The banner Row and the LazyColumn below are emitted with no wrapping
                    // container, so the caller's layout decides how they are arranged.
                    Row(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .background(AppColors.surfaceColor(), shape = RoundedCornerShape(2.dp))
                                .border(
                                    1.dp,
                                    AppColors.borderColor(),
                                ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        Icon(
                            painterResource(id = R.drawable.ic_purchase_info),
                            contentDescription = null,
                            modifier =
                                Modifier
                                    .padding(start = Dimens.smallPadding())
                                    .padding(vertical = Dimens.smallPadding())
                                    .size(16.dp),
                            tint = AppColors.primaryTextColor(),
                        )
                        // weight(1f) gives the text the width left between the two 16dp icons, so
                        // a long server message wraps instead of pushing the close icon off
                        // screen.
                        Text(
                            text = ServerMessagesVO.getProperties().selfCheckoutNotificationMsg,
                            modifier =
                                Modifier
                                    .weight(1f)
                                    .padding(start = Dimens.startPadding())
                                    .padding(vertical = Dimens.smallPadding()),
                            style = InterFonts.interTypography().body2,
                        )

                        // The only clickable element in the banner; it carries a content
                        // description, while the info icon's null description keeps it out of
                        // accessibility.
                        Icon(
                            painterResource(id = R.drawable.ic_purchase_close),
                            contentDescription = stringResource(R.string.omni_order_my_purchases_history_close_cant_find_purchase),
                            modifier =
                                Modifier
                                    .padding(end = Dimens.smallPadding())
                                    .padding(vertical = Dimens.smallPadding())
                                    .size(16.dp)
                                    .clickable { onCloseSelfCheckoutMsg() },
                            tint = AppColors.accentColor(),
                        )
                    }
                }
                LazyColumn(
                    state = listState,
                    verticalArrangement =
                        Arrangement.spacedBy(
                            Dimens.itemSpacing(),
                        ),
                ) {
                    addOrderItems(orders, onInstorePurchaseHistoryDetailClick)
                }
            }
        }
    }
}

/**
 * Adds one item per paged slot, then a footer loading item and a bottom spacer, both always
 * present.
 */
private fun LazyListScope.addOrderItems(
    orders: LazyPagingItems<Order>,
    onInstorePurchaseHistoryDetailClick: (Order) -> Unit,
) {
    // Reading orders[index] lets Paging see which index is accessed and fetch the next page near
    // the end. A null entry means the item is not loaded yet and renders nothing for that slot.
    items(orders.itemCount) { index ->
        val order = orders[index]
        order?.let { currentOrder ->
            if (index == 0) {
                Spacer(Modifier.height(Dimens.smallPadding()))
            }
            InstorePurchaseCard(
                order = currentOrder,
                onDetailClick = { onInstorePurchaseHistoryDetailClick(currentOrder) },
            )
        }
    }
    // The footer item always exists but has no content unless an append is in progress.
    item {
        appendLoadingIndicator(orders)
    }
    item {
        Spacer(Modifier.height(Dimens.smallPadding()))
    }
}

@Composable
private fun LazyItemScope.appendLoadingIndicator(orders: LazyPagingItems<Order>) {
    // LoadState.Loading is a single object, so the equality check matches any append in progress.
    if (orders.loadState.append == LoadState.Loading) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            CircularProgressIndicator(color = AppColors.accentColor())
        }
    }
}

/**
 * A fixed count of 8 placeholder rows is shown during refresh, whatever the real number of orders.
 */
private fun LazyListScope.addSkeletonItems() {
    items(8) {
        ShimmerPlaceholderItem()
    }
}
