/*
 * Builds a card of recent purchases that switches between online and in-store orders. It reads the
 * switch position from the in-store view model's onlineSelection, online orders from a state flow,
 * and in-store orders as lazy paging items. When both sources are empty it shows an empty-state
 * view and returns early. Otherwise it shows the toggle, then either online or in-store cells,
 * then a divider and a footer. Toggle changes go to toggleOnlineInstoreOrder, and the footer click
 * passes the current switch value to the see-all callback.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.collectAsLazyPagingItems

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.view.EmptyPurchaseViewContent
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.view.InstorePurchaseCells
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.view.OnlinePurchaseCells
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.view.OnlineInstoreToggleSwitch
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.model.Order
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.viewmodel.InstoreOrdersViewModel
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.viewmodel.PurchaseHistorySectionViewModel

import analytics.OrderHistoryErrorTracker
import app.ui.dimens.Dimens
import colors.AppColors
import colors.AppShapes
import theme2.InterFonts

/**
 * Modifier order matters here: padding comes before clickable, so the top and bottom padding lie
 * outside the tap area and only the text row itself responds.
 */
@Composable
fun PurchaseFooter(
    handleOnClick: () -> Unit,


) {
    Text(
        text = stringResource(id = R.string.see_all_purchases_text),
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.contentPadding(), bottom = Dimens.contentPadding())
            .clickable { handleOnClick() },
        color = AppColors.footerTextColor(),
        style = InterFonts.interTypography().subtitle2,
        textAlign = TextAlign.Center

    )
}

/**
 * onSeeAllPurchasesClick receives the switch value, which is true while the online cells are
 * shown. Online detail clicks pass a String, while in-store clicks pass the whole Order.
 */
@Composable
fun PurchaseHistorySection(
    onlineRecentHistorySectionViewModel: PurchaseHistorySectionViewModel,
    instoreRecentHistorySectionViewModel: InstoreOrdersViewModel,
    onSeeAllPurchasesClick: (Boolean) -> Unit,
    onOnlineOrderDetailClick: (String) -> Unit,
    onInstoreOrderDetailClick: (Order) -> Unit,
    onStartShoppingClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.contentPadding()),
        shape = AppShapes.shapes().medium,
        backgroundColor = Color.White,
        elevation = 6.dp
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = Dimens.contentPadding(),
                        top = Dimens.contentPadding(),
                        end = Dimens.contentPadding()
                    )
            ) {
                Text(
                    text = stringResource(R.string.my_purchases_title_text),
                    modifier = Modifier.fillMaxWidth(),
                    style = InterFonts.interTypography().subtitle1,
                    textAlign = TextAlign.Left
                )
            }
            // This value is read in three places: the toggle's checked state, the choice of which
            // cells to render, and the footer click. Collection pauses while the lifecycle is
            // below STARTED.
            val onlineInstoreSwitchState =
                instoreRecentHistorySectionViewModel.onlineSelection.collectAsStateWithLifecycle()

            //Fetch flow for both types of orders
            val onlineOrders = onlineRecentHistorySectionViewModel.purchasesFlow.collectAsState()
            // itemCount counts only loaded items, so it stays 0 until the first page arrives.
            val instoreOrders =
                instoreRecentHistorySectionViewModel.pagedOrders.collectAsLazyPagingItems()

            // The empty state needs both sources empty. For example, 0 online and 3 in-store
            // orders still shows the toggle. If online is then selected, OnlinePurchaseCells
            // renders with an empty list. Because in-store itemCount is 0 before the first page
            // loads, the empty state can also appear briefly during that load.
            if (onlineOrders.value.isEmpty() && instoreOrders.itemCount <= 0 ) {
                // return@Card below leaves the Card content lambda, so everything after this
                // if/else is skipped.
                EmptyPurchaseViewContent(
                    R.string.omni_order_empty_order_title_nothing_to_see,
                    R.string.omni_order_empty_state,
                    R.string.omni_order_empty_state,
                    modifier = Modifier.padding(Dimens.contentPadding()),
                    onStartShoppingClick = onStartShoppingClick,
                    primaryButton = false
                )
                // Without orders neither the divider nor the footer is shown
                return@Card
            } else {
                // checked is bound to the view-model flow rather than local state, so the switch
                // moves only after onlineSelection emits a new value.
                OnlineInstoreToggleSwitch(

                    checked = onlineInstoreSwitchState.value,
                    onCheckedChange = {
                        instoreRecentHistorySectionViewModel.toggleOnlineInstoreOrder(it)

                    },
                    modifier = Modifier
                        .padding(horizontal = Dimens.contentPadding(), vertical = Dimens.toggleVerticalPadding())
                )

                // true selects the online cells and false selects the in-store cells.
                if (onlineInstoreSwitchState.value) {
                    // showStartShopping is false here, and onStartShoppingClick is still passed
                    // through.
                    OnlinePurchaseCells(
                        purchaseHistorySectionViewModel = onlineRecentHistorySectionViewModel,
                        onOnlineOrderDetailClick = onOnlineOrderDetailClick,
                        onStartShoppingClick = onStartShoppingClick,
                        showStartShopping = false)
                } else {
                    // showBottomNavBar is false for this in-card use.
                    InstorePurchaseCells(
                        instoreOrdersViewModel = instoreRecentHistorySectionViewModel,
                        onInstoreDetailClick = onInstoreOrderDetailClick,
                        onStartShoppingClick = onStartShoppingClick,
                        showBottomNavBar = false)
                }
            }
            // Reached only when at least one source has orders.
            HorizontalDivider(thickness = 2.dp, color = AppColors.dividerColor())
            // The switch value is read when the footer is tapped, so the callback gets the current
            // selection. The error tracker is called after navigation has been requested.
            PurchaseFooter(handleOnClick = {
                onSeeAllPurchasesClick(onlineInstoreSwitchState.value)
                OrderHistoryErrorTracker.reportOrderHistoryError()
            })
        }
    }
}
