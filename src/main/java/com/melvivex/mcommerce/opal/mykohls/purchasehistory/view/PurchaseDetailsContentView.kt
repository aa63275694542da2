/*
 * Renders the purchase details screen as a modal bottom sheet layout that wraps a scaffold, whose
 * body shows a loader, an error banner, or the order summary and shipment details. One string
 * state picks which sheet body appears: the alternate pickup person form or the cancel order
 * prompt. The open lambdas set that state before showing the sheet, so the header and body match.
 * Open and close paths call the view model's sheet hooks, and a visibility effect also reports
 * closes made by a scrim tap or a swipe.
 */
package com.melvivex.mcommerce.opal.mykohls.purchasehistory.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.core.view.ui.component.ErrorBannerCompose
import com.melvivex.mcommerce.opal.core.view.ui.component.ShowProgressDialog
import com.melvivex.mcommerce.opal.core.view.ui.component.TopAppBarSection
import com.melvivex.mcommerce.opal.core.view.ui.component.ShowBottomSheetHeaderContent
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.viewmodel.AlternatePickupPersonViewModel
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.viewmodel.PurchaseDetailsViewModel

import app.ui.dimens.Dimens

import kotlinx.coroutines.launch

/**
 * The opt-in is required because ModalBottomSheetLayout and rememberModalBottomSheetState are
 * experimental Material APIs.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PurchaseDetailsContentView(
    viewModel: PurchaseDetailsViewModel,
    alternatePickupPersonViewModel: AlternatePickupPersonViewModel,
    navController: NavController,
    onBackPress: () -> Unit,
    callPurchaseDetails: () -> Unit
) {
    // rememberScaffoldState remembers its result, so only the SnackbarHostState passed on the
    // first composition is kept.
    val scaffoldState = rememberScaffoldState(snackbarHostState = SnackbarHostState())
    val scrollState = rememberScrollState(0)
    val coroutineScope = rememberCoroutineScope()
    // skipHalfExpanded makes show() go straight from hidden to fully expanded.
    val modalBottomSheetState = rememberModalBottomSheetState(initialValue = ModalBottomSheetValue.Hidden, skipHalfExpanded = true)
    // Tells the view model when the sheet is hidden by the scrim or a swipe as well.
    val wasSheetVisible = remember { mutableStateOf(false) }
    // Keyed on isVisible, so the effect reruns on each flip. The flag skips the hidden state at
    // first composition. For example, on the first pass visibility is false and the flag is false,
    // so nothing happens; show() sets the flag; a swipe down then finds it true, clears it and
    // calls onBottomSheetClose.
    LaunchedEffect(modalBottomSheetState.isVisible) {
        if (modalBottomSheetState.isVisible) {
            wasSheetVisible.value = true
        } else if (wasSheetVisible.value) {
            wasSheetVisible.value = false
            viewModel.onBottomSheetClose()
        }
    }
    // Selects the sheet body. The initial empty value matches no branch of the when below, and the
    // value is not cleared on close, so the last chosen body stays in place while the sheet hides.
    val purchaseHistoryBottomSheet = remember { mutableStateOf("") }
    // The sheet has its own scroll state so its body scrolls independently of the page column.
    val childScrollState = rememberScrollState(0)
    //Open alternate pickup person content view in bottom sheet
    val openAlternatePickupPersonSheet: () -> Unit = {
        purchaseHistoryBottomSheet.value = "OpenAlternatePickupPersonSheet"
        coroutineScope.launch {
            // The sheet type is set before this coroutine starts, so the sheet already holds the
            // right body when show() suspends through the expand animation.
            viewModel.onBottomSheetOpen()
            modalBottomSheetState.show()
        }
    }
    //Close the bottom sheet
    val onCloseBottomSheetClick: () -> Unit = {
        coroutineScope.launch {
            viewModel.onBottomSheetClose()
            // hide() is called only when the sheet is visible. It suspends until the collapse
            // animation ends.
            if (modalBottomSheetState.isVisible) {
                modalBottomSheetState.hide()
            }
        }
    }
    //Open cancel order content view in bottom sheet
    val openCancelOrderSheet: () -> Unit = {
        purchaseHistoryBottomSheet.value = "OpenCancelOrderSheet"
        coroutineScope.launch {
            viewModel.onBottomSheetOpen()
            modalBottomSheetState.show()
        }
    }
    //Close cancel order content view in bottom sheet
    val onCloseCancelOrderSheet: () -> Unit = {
        onCloseBottomSheetClick()
        viewModel.onCancelOrderSheetClose()
    }
    // Passed to the pickup form as handlePurchaseDetails so it can refetch the page's details.
    val reloadPage = { callPurchaseDetails() }
    // Once set to true by the back action, nothing here sets it back to false.
    val isScaffoldTopBarHidden = remember {
        mutableStateOf(false)
    }
    // Hides the top bar before navigating back
    val dismissProgressDialog = {
        isScaffoldTopBarHidden.value = true
        onBackPress()
    }
    // These view model holders are read through .value inside the content lambdas below.
    val progressLoading = viewModel.progressLoading
    val errorBannerDisplay = viewModel.errorBannerDisplay
    val dismissPageLoader = viewModel.dismissPageLoader
    val errorMessage = viewModel.errorMessage

    // The scaffold is the sheet layout's content, so an open sheet and its scrim cover the whole
    // screen, including the top bar.
    ModalBottomSheetLayout(
        //Bottom sheet for add alternate pickup person and cancel order screen
        sheetContent = {
            Column {
                // The cancel title is shown only for the cancel sheet. In every other case,
                // including the initial empty value, sectionType chooses between the add and edit
                // pickup titles.
                val sheetHeaderText = if (purchaseHistoryBottomSheet.value == "OpenCancelOrderSheet")
                    stringResource(R.string.cancel_order_dialog_title) else {
                    if (alternatePickupPersonViewModel.sectionType.value == AlternatePickupPersonSectionType.ADD_ALTERNATE_PICKUP_PERSON) {
                        stringResource(R.string.add_alternate_pickup_person_text)
                    } else {
                        stringResource(R.string.edit_alternate_pickup_person_text)
                    }
                }
                // The header's close icon shares the close path used by the form and the
                // keep-order button.
                ShowBottomSheetHeaderContent(
                    title = sheetHeaderText,
                    horizontalPadding = Dimens.horizontalPadding(),
                    onCloseBottomSheetClick = onCloseBottomSheetClick)
                Row(verticalAlignment = Alignment.Top) {
                    Column(modifier = Modifier.verticalScroll(childScrollState)) {
                        when (purchaseHistoryBottomSheet.value) {
                            "OpenAlternatePickupPersonSheet" -> {
                                // A missing billing address or order id falls back to empty
                                // strings, and the version falls back to 0, so the form always
                                // receives non-null values. For example, a null
                                // billingAddressUIData gives "" for both the email and the zip.
                                val pickupPersonEmail =
                                    viewModel.paymentSummary.value.billingAddressUIData?.emailId
                                        ?: ""
                                val orderNumber =
                                    viewModel.orderSummary.value.orderId
                                        ?: ""
                                val pickupPersonZip =
                                    viewModel.paymentSummary.value.billingAddressUIData?.postalCode
                                        ?: ""
                                val version = viewModel.orderSummary.value.version ?: 0
                                AlternatePickupPersonView(
                                    viewModel = alternatePickupPersonViewModel,
                                    pickupPersonEmail,
                                    orderNumber,
                                    pickupPersonZip,
                                    version,
                                    onCloseBottomSheetClick = onCloseBottomSheetClick,
                                    handlePurchaseDetails = reloadPage
                                )
                                // Adds 250dp of empty space below the form, which lengthens the
                                // scrollable area of the sheet.
                                Spacer(modifier = Modifier.padding(bottom = 250.dp))
                            }

                            "OpenCancelOrderSheet" -> {
                                // Keep order only closes the sheet. Cancel order also calls
                                // onCancelOrderSheetClose.
                                CancelOrderSheetContent(
                                    onKeepOrderButtonClick = onCloseBottomSheetClick,
                                    onCancelOrderButtonClick = onCloseCancelOrderSheet
                                )
                            }
                        }
                    }
                }

            }
        },
        sheetState = modalBottomSheetState,
        sheetShape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp),
        //Scaffold content view and dialog
        content = {
            Scaffold(
                scaffoldState = scaffoldState,
                topBar = {
                    val topBarHidden by isScaffoldTopBarHidden
                    if (!topBarHidden) {
                        // Back goes through dismissProgressDialog, so the top bar is removed
                        // before onBackPress runs.
                        TopAppBarSection(
                            onBackPressed = {
                                dismissProgressDialog()
                            })
                    }
                },
                //Purchase details content screen
                content = {
                    Column(
                        modifier = Modifier
                            .background(color = Color.White)
                            .verticalScroll(scrollState)
                            .padding(top = Dimens.topPadding(), bottom = Dimens.bottomPadding())
                    ) {
                        // The inline spinner replaces the content only while loading with no error
                        // banner. With progressLoading and errorBannerDisplay both true, the else
                        // branch runs instead.
                        if (progressLoading.value && !errorBannerDisplay.value) {
                            ShowProgressDialog()
                        } else {
                            // errorMessage, not errorBannerDisplay, decides between the banner and
                            // the details. The banner text comes from errorBannerMessage.
                            if (errorMessage.value) {
                                ErrorBannerCompose(
                                    errorMessage = viewModel.errorBannerMessage.value,
                                    modifier = Modifier.padding(
                                        start = Dimens.horizontalPadding(),
                                        end = Dimens.horizontalPadding()
                                    )
                                )
                            } else {
                                //Order summary content
                                Row(modifier = Modifier.fillMaxWidth()) {
                                    // Receives openCancelOrderSheet so the order summary can open
                                    // the cancel prompt.
                                    OrderSummaryContentView(viewModel, navController, openCancelOrderSheet)
                                }
                                //Shipment details content
                                Row(modifier = Modifier.fillMaxWidth()) {
                                    // Receives openAlternatePickupPersonSheet so the shipment
                                    // section can open the pickup form.
                                    ShipmentDetailsContentView(
                                        viewModel = viewModel,
                                        navController = navController,
                                        alternatePickupPersonViewModel = alternatePickupPersonViewModel,
                                        openAlternatePickupPersonSheet = openAlternatePickupPersonSheet)
                                }
                            }
                            //Show progress dialog to cover full screen
                            if ((progressLoading.value && viewModel.fullScreenLoading.value) || dismissPageLoader.value) {
                                // Drawn after the banner or the details, inside the else branch,
                                // so it overlays them. For example, with progressLoading,
                                // errorBannerDisplay and fullScreenLoading all true, the content
                                // and this spinner both render. dismissPageLoader alone also shows
                                // it, even when nothing is loading.
                                ShowProgressDialog()
                            }
                        }
                    }
                }
            )
        }
    )
}
