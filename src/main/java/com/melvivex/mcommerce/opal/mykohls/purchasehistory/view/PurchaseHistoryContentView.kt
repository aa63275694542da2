/*
 * Builds the purchase history screen: a top bar with back navigation, a header with a link that
 * opens a modal bottom sheet for purchases the user can't find, an online/in-store toggle, and one
 * of two order lists chosen by that toggle. The in-store view model holds the shared screen state:
 * the toggle flow, the bottom nav bar visibility and the self-checkout message flag. The online
 * view model is only passed through to the online list. Opening the sheet hides the bottom nav
 * bar, and every path that closes it shows the bar again, including a LaunchedEffect that watches
 * the sheet state.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.core.view.ui.component.TopAppBarWithTitle
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.view.InstorePurchaseHistoryListView
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.view.OnlineInstoreToggleSwitch
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.view.CantFindPurchaseBottomSheetViewContent
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.model.Order
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.viewmodel.InstoreOrdersViewModel
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.viewmodel.OnlineOrdersViewModel

import analytics.OrderHistoryErrorTracker
import colors.AppColors
import app.ui.dimens.Dimens
import theme2.InterFonts.melvivexInterTypography

import kotlinx.coroutines.launch

/**
 * Navigation is left to the caller through the callbacks: online orders are opened by a String,
 * while in-store orders are passed on as the whole Order.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PurchaseHistoryContentView(
    onlineOrdersViewModel: OnlineOrdersViewModel,
    instoreOrdersViewModel: InstoreOrdersViewModel,
    onBackPress: () -> Unit,
    onOnlineDetailClick: (String) -> Unit,
    onInstoreDetailClick: (Order) -> Unit,
    onStartShoppingClick: () -> Unit,
    onOpenHelpClick: () -> Unit
) {
    val sheetScaffold = rememberScaffoldState(snackbarHostState = SnackbarHostState())

    // With skipHalfExpanded the sheet moves straight between Hidden and Expanded. Starting Hidden
    // means the screen first appears without the sheet.
    val modalSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    // show() and hide() are suspend functions, so the click callbacks launch them here; this scope
    // is cancelled when the composable leaves the composition.
    val scope = rememberCoroutineScope()

    // Keyed on currentValue, so the effect restarts each time the sheet settles into a new value.
    // This also covers a sheet closed without the close button, such as by a swipe. On first
    // composition the sheet is Hidden, so showBottomNavBar runs once at start.
    LaunchedEffect(modalSheetState.currentValue) {
        // Bring the bottom nav bar back whenever the sheet is no longer visible
        if (!modalSheetState.isVisible) {
            instoreOrdersViewModel.showBottomNavBar()
        }
    }
    ModalBottomSheetLayout(
        sheetContent = {
            CantFindPurchaseBottomSheetViewContent(onOpenHelpClick, onCloseBottomSheet = {
                scope.launch {
                    // The guard makes the close action a no-op when the sheet is already hidden,
                    // for example after a second tap. The bar is restored before the hide
                    // animation starts.
                    if (modalSheetState.isVisible) {
                        instoreOrdersViewModel.showBottomNavBar()
                        // hide suspends until the sheet reaches Hidden. The LaunchedEffect above
                        // then fires as well, so showBottomNavBar can be called twice for one
                        // close.
                        modalSheetState.hide()
                    }
                }
            })
        },
        sheetState = modalSheetState,
        sheetShape = RoundedCornerShape(dimensionResource(id = R.dimen.cnc_common_padding_15dp), dimensionResource(id = R.dimen.cnc_common_padding_15dp)),
        content = {
            Scaffold(
                scaffoldState = sheetScaffold,
                topBar = {
                    TopAppBarWithTitle(
                        title = stringResource(id = R.string.purchase_history_title),
                        onBack = {
                            onBackPress()
                        }
                    )
                },
                content = { _ ->
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(AppColors.screenBackground())
                            .padding(horizontal = Dimens.screenHorizontalPadding()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = Dimens.sectionSpacing()),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // Weight 1f lets the title take the free width, which pushes the link
                            // to the row's end.
                            Text(
                                text = stringResource(R.string.omni_order_my_purchases_history_title),
                                modifier = Modifier.weight(1f),
                                fontSize = 22.sp,
                                lineHeight = 24.sp,
                                fontWeight = FontWeight.SemiBold,
                            )
                            Text(
                                text = stringResource(id = R.string.omni_order_my_purchases_history_cant_find_purchase),
                                style = melvivexInterTypography().caption,
                                color = AppColors.linkText(),
                                modifier = Modifier.clickable(onClick = {
                                    scope.launch {
                                        // The guard stops a second tap from restarting the open.
                                        // The nav bar is hidden before the sheet animates in.
                                        if (!modalSheetState.isVisible) {
                                            instoreOrdersViewModel.hideBottomNavBar()
                                            modalSheetState.show()
                                            // This runs only after show() returns. If the show is
                                            // cancelled or interrupted, it throws and the report
                                            // is skipped.
                                            OrderHistoryErrorTracker.reportCantFindPurchaseError()
                                        }
                                    }
                                })
                            )
                        }

                        // The toggle value lives in the view model, so it survives recomposition.
                        // Collection pauses while the lifecycle is below STARTED. The same
                        // isOnline drives both the switch and the choice of list below.
                        val isOnline by instoreOrdersViewModel.onlineSelection.collectAsStateWithLifecycle()
                        OnlineInstoreToggleSwitch(isOnline, onCheckedChange = { checked ->
                            instoreOrdersViewModel.toggleOnlineInstoreOrder(checked)
                        })

                        Spacer(modifier = Modifier.height(Dimens.sectionSpacing()))

                        // Only one list is in the composition at a time. Flipping the toggle
                        // disposes the other list and any state it remembered.
                        if (isOnline) {
                            OnlinePurchaseHistoryListView(
                                onlineOrdersViewModel = onlineOrdersViewModel,
                                onOnlineHistoryDetailClick = onOnlineDetailClick,
                                onStartShoppingClick = onStartShoppingClick
                            )
                        } else {
                            // The self-checkout message exists only in the in-store branch. Its
                            // dismissal and visibility both go through the in-store view model.
                            InstorePurchaseHistoryListView(
                                instoreOrdersViewModel = instoreOrdersViewModel,
                                onInstorePurchaseHistoryDetailClick = onInstoreDetailClick,
                                onStartShoppingClick = onStartShoppingClick,
                                onCloseSelfCheckoutMsg = { instoreOrdersViewModel.dismissCheckoutMessage() },
                                showSelfCheckoutMessage = instoreOrdersViewModel.shouldShowCheckoutMessage
                            )
                        }
                    }
                }
            )
        }
    )
}
