/*
 * Renders the online purchase section from four state flows of PurchaseHistorySectionViewModel,
 * each collected as Compose state so any new emission recomposes it. The branches have a fixed
 * precedence: loading beats error, and error beats both the empty state and the list. Only when
 * neither loading nor error is true does the empty flag pick between the empty-state view and the
 * purchase cells. Each cell's click sends that purchase's orderNumber to onOnlineOrderDetailClick.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.core.view.ui.component.ShowCircularProgressIndicator
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.viewmodel.PurchaseHistorySectionViewModel
import app.ui.dimens.Dimens
import colors.AppColors

@Composable
fun OnlinePurchaseCells(
    purchaseHistorySectionViewModel: PurchaseHistorySectionViewModel,
    onOnlineOrderDetailClick: (String) -> Unit,
    onStartShoppingClick: () -> Unit,
    showStartShopping: Boolean,
    modifier: Modifier = Modifier
) {
    val onlinePurchaseList = purchaseHistorySectionViewModel.purchasesFlow.collectAsState()
    val isLoadingOnlinePurchaseList = purchaseHistorySectionViewModel.loadingFlow.collectAsState()
    val isErrorOnlinePurchaseList = purchaseHistorySectionViewModel.errorFlow.collectAsState()
    val isEmptyOnlinePurchaseList = purchaseHistorySectionViewModel.emptyFlow.collectAsState()

    when {
        // Compared with == true, so only an explicit true takes this branch; if loading and error
        // are both true, only the spinner shows.
        isLoadingOnlinePurchaseList.value == true -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                ShowCircularProgressIndicator()
            }
        }

        // Reached only when loading is not true, and uses online-specific error strings with the
        // start-shopping callback.
        isErrorOnlinePurchaseList.value == true -> {
            ErrorPurchaseViewContent(
                R.string.omni_order_my_purchases_history_online_error1,
                R.string.omni_order_my_purchases_history_online_error2,
                onStartShoppingClick,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = Dimens.contentPadding(),
                        top = Dimens.topPadding(),
                        end = Dimens.contentPadding(),
                        bottom = Dimens.contentPadding()
                    ),
                true
            )
        }

        else -> {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Any value other than true, including false, falls through to the purchase list.
                when (isEmptyOnlinePurchaseList.value) {
                    true -> {
                        // This is the only branch that applies the caller's modifier, with
                        // empty-state padding added.
                        EmptyPurchaseViewContent(
                            R.string.omni_order_empty_order_title_nothing_to_see,
                            R.string.omni_order_empty_online_order_message1,
                            R.string.omni_order_empty_online_order_message2,
                            modifier.padding(
                                horizontal = Dimens.emptyStatePadding(),
                                vertical = Dimens.emptyStatePadding(),
                            ),
                            onStartShoppingClick,
                            showStartShopping
                        )
                    }
                    else -> {
                        // On an empty list forEach runs no iterations, so last() below is never
                        // called and cannot throw.
                        onlinePurchaseList.value.let {
                            it.forEach { onlineData ->
                                OnlinePurchaseHistoryInfoCell(purchaseInfo = onlineData) {
                                    // Each row captures its own orderNumber, so a click reports
                                    // the order of the cell that was tapped.
                                    onOnlineOrderDetailClick.invoke(onlineData.orderNumber)
                                }
                                // Compares by equality rather than position, so any item equal to
                                // the last one also gets no divider after it; for three distinct
                                // items, two dividers are drawn.
                                if(onlineData != it.last()) {
                                    HorizontalDivider(
                                        modifier = Modifier.padding(top = Dimens.topPadding()),
                                        thickness = 2.dp,
                                        color = AppColors.dividerColor()
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
