/*
 * Builds the checkout screen in Compose: a scrolling column of checkout sections sits inside a
 * Scaffold, and the Scaffold sits inside a ModalBottomSheetLayout whose one sheet shows different
 * content depending on a string key. The opener lambdas and section callbacks share one pattern:
 * write the key into bottomSheetContentComposable right away, then launch a coroutine that adjusts
 * the bottom nav bar through a view model and calls sheetState.show(). Closing goes through
 * onCloseBottomSheetClick or hideBottomSheetOnSuccess. Both hide the sheet, reset the sheet's
 * inner scroll and repopulate the address form. The bottom bar scrolls the page to section offsets
 * recorded during layout, and two long-running effects pass sheet visibility and reset events to
 * collector objects.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.Utils
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.out_of_stock.ShowOutOfStockSection as OutOfStockSection
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.out_of_stock.OutOfStockViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel.CartViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.CheckoutViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.edit_address.AddressNotFoundContent as AddressNotFoundView
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.edit_address.EditAddressSuggestionContent as AddressSuggestionView
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.edit_address.EditAddressSheet
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.edit_address.EditAddressViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.gift_cards.GiftCardsCard
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.gift_cards.GiftCardsViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.items_to_pickup.ItemsToPickupContent as ContactPointSection
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.items_to_pickup.EditPickupPersonPhoneNumberContactPoint as EditPickupPersonAndPhoneNumberContactPoint
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.items_to_pickup.ItemsToPickupViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.items_to_ship.ItemsToShipContent
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.items_to_ship.ItemsToShipViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.PayWithContentScreen as PayWithContent
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.PayWithContentGuest
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.PayWithViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.PayWithViewModelGuest
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.user_card.unknown_user_info.UnknownUserInfoComponent
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.user_card.unknown_user_info.UnknownUserInfoViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.ApplyKCAndCouponsBottomSheetContent as ApplyKcAndCouponsBottomSheet
import com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.KCAndCouponsViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.coupons_and_melvivex_cash.couponsAndMelvivexCashSectionCompose as CouponsAndMelvivexCashSection
import com.melvivex.mcommerce.opal.cart_and_checkout.common.feedback.ShareFeedbackButton as ShareFeedbackContent
import com.melvivex.mcommerce.opal.cart_and_checkout.data.BillingAddress
import com.melvivex.mcommerce.opal.cart_and_checkout.data.ShippingAddress
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.core.view.ui.component.BottomSheetHeaderContent
import com.melvivex.mcommerce.opal.core.view.ui.component.ErrorBannerCompose
import com.melvivex.mcommerce.opal.core.view.ui.component.GrabBar
import com.melvivex.mcommerce.opal.core.view.ui.component.ShowProgressDialog as LoadingOverlay
import com.melvivex.mcommerce.opal.core.view.ui.component.TopAppBarWithTitle
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO
import com.melvivex.mcommerce.opal.kccm.viewmodel.KCCMViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_cart.view.SignInBottomSheetMain
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_cart.view.SignInFlow
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.CreateAccountViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.MainSignInViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.AnalyticsSrc
import banner.DeliveryPageBanner
import app.checkout.viewmodel.BillToContent
import app.checkout.viewmodel.BillToViewModel
import app.checkout.cvv.ShowCvvErrorContent as CvvBoxWithErrorMessage
import app.checkout.cvv.ShowErrorHeaderContent as ErrorHeaderContent
import cvvinfo.CvvInfoBottomSheet
import app.cart.earnings.earnRewardsSection as EarnMelvivexRewardsSection
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.edit_address.AddressSectionType
import app.cart.earnings.RewardsTrackerViewModel
import app.ext.collectValueAsStateLifecycleAware
import app.userinfo.known.KnownUserInfoViewModel
import app.cart.ordersummary.OrderSummaryViewModel
import checkout.summary.renderIconOrderSummary as OrderSummaryBottomComponent
import checkout.summary.CheckoutOrderSummaryCard as OrderSummaryCard
import receipt.CheckoutReceipt
import receipt.CheckoutReceiptViewModel
import colors.AppColors.lightBackground as couponsSheetHeaderColor
import colors.AppColors.sheetBackground as defaultSheetHeaderColor
import app.userinfo.ui.UserInfoCard
import kotlinx.coroutines.launch
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view.CheckOutBottomBar as CheckoutBottomBar

/**
 * Checkout screen. Shows the checkout sections inside a scaffold and hosts a modal bottom sheet
 * whose content is picked by the key held in the bottom sheet content state.
 *
 * @param checkoutViewModel The view model handling the main checkout logic and data.
 * @param billToViewModel The view model for billing information.
 * @param itemsToShipViewModel The view model handling items that are to be shipped.
 * @param giftCardsViewModel The view model handling gift card information.
 * @param knownUserInfoViewModel The view model handling information of a known user.
 * @param unknownUserInfoViewModel The view model handling information of an unknown user.
 * @param itemsToPickupViewModel The view model handling items that are to be picked up.
 * @param earningsViewModel The view model handling earnings information.
 * @param payWithViewModel The view model handling payment related information.
 * @param payWithViewModelGuest The view model handling payment related information of a guest user.
 * @param kcAndCouponsViewModel The view model handling cash and coupons information.
 * @param mainSignInViewModel The view model handling the sign-in process.
 * @param createAccountViewModel The view model handling the account creation process.
 * @param outOfStockViewModel The view model handling out of stock items.
 * @param onApplyCouponCardClick The lambda to be invoked when the apply coupon card is clicked.
 * @param onShareFeedbackClick The lambda to be invoked when the share feedback button is clicked.
 * @param onAddCardClick The lambda to be invoked when the add card button is clicked.
 * @param onPayPalClick The lambda to be invoked when the PayPal button is clicked.
 * @param onVenmoClick The lambda to be invoked when the Venmo button is clicked.
 * @param onCloseClick The lambda handed to the cart sign-in bottom sheet.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CheckoutViewContent(
    checkoutViewModel: CheckoutViewModel,
    billToViewModel: BillToViewModel,
    itemsToShipViewModel: ItemsToShipViewModel,
    giftCardsViewModel: GiftCardsViewModel,
    knownUserInfoViewModel: KnownUserInfoViewModel,
    unknownUserInfoViewModel: UnknownUserInfoViewModel,
    itemsToPickupViewModel: ItemsToPickupViewModel,
    earningsViewModel: RewardsTrackerViewModel,
    orderSummaryViewModel: OrderSummaryViewModel,
    checkoutReceiptViewModel: CheckoutReceiptViewModel,
    payWithViewModel: PayWithViewModel,
    payWithViewModelGuest: PayWithViewModelGuest,
    kcAndCouponsViewModel: KCAndCouponsViewModel,
    mainSignInViewModel: MainSignInViewModel,
    createAccountViewModel: CreateAccountViewModel,
    outOfStockViewModel: OutOfStockViewModel,
    onApplyCouponCardClick: () -> Unit,
    onShareFeedbackClick: () -> Unit,
    onAddCardClick: () -> Unit,
    onPayPalClick: () -> Unit,
    onVenmoClick: () -> Unit,
    onCloseClick: () -> Unit = {},
    onCartSignInForgotPasswordRequiresOTP: (String, String) -> Unit,
    showSignInSheetBoolean: Boolean = false,
    kccmViewModel: KCCMViewModel,
    cartViewModel: CartViewModel,
    editAddressViewModel: EditAddressViewModel,
    onBackPressed: () -> Unit,
    fragmentManager: FragmentManager
) {
    val isLoading by checkoutViewModel.loadingFlow.collectValueAsStateLifecycleAware()
    // errorMessages feeds the error header at the top of the page column; an empty collection
    // shows no header.
    val errorMessages by checkoutViewModel.errorMessagesFlow.collectValueAsStateLifecycleAware()
    // remember reads showSignInSheetBoolean only on the first composition, so later changes to the
    // parameter are ignored. The check further down sets this back to false as it opens the
    // sign-in sheet, so the sheet opens by itself at most once while this composable stays in
    // composition.
    val resetSignInData = remember { mutableStateOf(showSignInSheetBoolean) }
    // Read with .value instead of by delegation, so this is the Boolean as of this composition;
    // whenever it is true, the check below calls getAllAddresses() again.
    val viewStateAddress =
        editAddressViewModel.getAllAddresses.collectValueAsStateLifecycleAware().value
    val scaffoldState = rememberScaffoldState(snackbarHostState = SnackbarHostState())
    val scrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()

    // skipHalfExpanded makes show() go straight to the expanded state, so the sheet is either
    // hidden or fully open.
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    // The key that selects what the sheet renders. It must match one of the private constants or
    // literal keys tested in the when blocks. It starts empty, and an empty or unknown key falls
    // through to the else branches of both when blocks.
    val bottomSheetContentComposable = remember { mutableStateOf("") }
    // Holds the package id for the EditContactPoint sheet. It is only written with a non-null id
    // and is never cleared, so it keeps the last id given.
    val bottomSheetContentComposableTwo = remember { mutableStateOf("") }
    val focusManager = LocalFocusManager.current
    // Passed into EditAddressSheet. The close and success handlers scroll it back to 0 so the
    // address form reopens at its top. It is separate from the page's scrollState and from the
    // sheet body's own scroll state.
    val lazyListScrollState = rememberScrollState()

    // Offsets of the pay with, items to ship and bill to sections, used by the bottom bar to scroll to them
    var firstSectionOffset = 0f
    // These are plain locals, not Compose state, so writing them from onGloballyPositioned causes
    // no recomposition. Each composition declares them afresh at 0f, and the bottom bar lambdas of
    // that same composition read whatever the positioning callbacks last wrote.
    var secondSectionOffset = 0f
    var thirdSectionOffset = 0f

    // Given to UserInfoCard. The caller supplies the key, so any key handled in the when blocks
    // can be opened from there.
    val editIconClickable: (String) -> Unit = { bottomSheetComposable ->
        bottomSheetContentComposable.value = bottomSheetComposable
        coroutineScope.launch {
            sheetState.show()
        }
    }

    // A null packageId leaves bottomSheetContentComposableTwo at its earlier value, so the
    // EditContactPoint sheet then shows the package stored before.
    val editContactPointIconClickable: (String, String?) -> Unit = { bottomSheetComposable, packageId ->
        bottomSheetContentComposable.value = bottomSheetComposable
        if (packageId != null) {
            bottomSheetContentComposableTwo.value = packageId
        }
        coroutineScope.launch {
            sheetState.show()
        }
    }

    // Hides the bottom nav bar before showing, like the other openers that pair hideBottomNavBar
    // with show; onCloseBottomSheetClick shows it again.
    val orderSummaryInfoClickable: () -> Unit = {
        kcAndCouponsViewModel.hideBottomNavBar()
        bottomSheetContentComposable.value = iconOrderSummary
        coroutineScope.launch {
            sheetState.show()
        }
    }

    // Unlike most openers, this one leaves the bottom nav bar alone and only switches the key to
    // the CVV info content before showing the sheet.
    val cvvInfoClickable: () -> Unit = {
        bottomSheetContentComposable.value = cvvInfoBottomSheetName
        coroutineScope.launch {
            sheetState.show()
        }
    }

    // The steps run in order inside one coroutine. Focus is cleared first, the nav bar is restored
    // and the sheet's inner scroll is reset. hide() then suspends until the sheet is hidden, and
    // only after that does populateData() refill the address form. The key is left unchanged, so
    // the hidden sheet keeps its last content.
    val onCloseBottomSheetClick: () -> Unit = {
        coroutineScope.launch {
            focusManager.clearFocus()
            kcAndCouponsViewModel.showBottomNavBar()
            lazyListScrollState.scrollTo(0)
            sheetState.hide()
            editAddressViewModel.populateData()
        }
    }

    // The three view model calls run right away. The key is cleared only after hide() returns, so
    // the sign-in content stays composed while the sheet animates out.
    val resetCartSignInBottomSheet: () -> Unit = {
        mainSignInViewModel.resetSignInState()
        mainSignInViewModel.showBottomNavBar()
        mainSignInViewModel.clearFormState()
        coroutineScope.launch {
            sheetState.hide()
            bottomSheetContentComposable.value = ""
        }
    }

    // Function to open the Cart Sign-in Bottom Sheet
    val openCartSignInBottomSheet: () -> Unit = {
        bottomSheetContentComposable.value = "GSI_CART_SIGN_IN_BOTTOM_SHEET"
        mainSignInViewModel.resetSignInState()
        mainSignInViewModel.hideBottomNavBar()
        coroutineScope.launch {
            // The key is set and the sign-in state is reset before this coroutine runs, so the
            // sheet opens on a freshly reset sign-in flow.
            sheetState.show()
        }
    }

    // Hides the bottom sheet
    val hideBottomSheetOnSuccess: () -> Unit = {
        coroutineScope.launch {
            // Unlike onCloseBottomSheetClick, this hides first and resets the inner scroll only
            // after the sheet is gone, and it does not clear focus.
            kcAndCouponsViewModel.showBottomNavBar()
            sheetState.hide()
            lazyListScrollState.scrollTo(0)
            editAddressViewModel.populateData()
        }
        if (bottomSheetContentComposable.value == AddEditAddress) {
            // This check runs at once, not inside the coroutine, and nothing here clears the key.
            // A successful add or edit from the address form (key AddEditAddress) reloads the
            // address list, while success from the suggestion or not-found sheets does not.
            editAddressViewModel.getAllAddresses()
        }
    }

    // When this is called while another sheet content is open, only the key changes, so the same
    // sheet switches to the address suggestion content.
    val openSuggestionBottomSheet: () -> Unit = {
        bottomSheetContentComposable.value = OpenUSPSSuggestion
        coroutineScope.launch {
            kcAndCouponsViewModel.hideBottomNavBar()
            sheetState.show()
        }
    }

    // Same pattern as the suggestion opener, with the address-not-found content.
    val openAddressNotFoundBottomSheet: () -> Unit = {
        bottomSheetContentComposable.value = OpenAddressNotFound
        coroutineScope.launch {
            kcAndCouponsViewModel.hideBottomNavBar()
            sheetState.show()
        }
    }

    // Used by the not-found sheet to go back to the address form. populateData() is called here
    // without an address section type, unlike the add-shipping and add-billing callbacks in the
    // page.
    val openEditAddressBottomSheet: () -> Unit = {
        bottomSheetContentComposable.value = AddEditAddress
        coroutineScope.launch {
            editAddressViewModel.populateData()
            kcAndCouponsViewModel.hideBottomNavBar()
            sheetState.show()
        }
    }

    // This runs during composition, not in an effect. The flag is set to false before opening, so
    // the recomposition caused by the key change does not open the sheet a second time.
    if (resetSignInData.value) {
        resetSignInData.value = false
        openCartSignInBottomSheet()
    }

    // Also runs during composition, so getAllAddresses() is called on every recomposition for as
    // long as the collected value stays true.
    if (viewStateAddress) {
        editAddressViewModel.getAllAddresses()
    }

    // LaunchEffect to observe changes in the sheet's visibility
    LaunchedEffect(sheetState) {
        // snapshotFlow emits only when isVisible actually changes, so the collector sees each open
        // and each close once. sheetState is remembered, so this effect starts once and keeps
        // running.
        snapshotFlow { sheetState.isVisible }
            .collect(CouponsStatusCollector(kcAndCouponsViewModel))
    }

    // Keyed on Unit, so the collection starts when the screen enters composition and runs until it
    // leaves. The collector gets the same key state and sheetState that the openers use, plus
    // coroutineScope, which is tied to this composable's lifetime.
    LaunchedEffect(Unit) {
        checkoutViewModel.resetEventsFlow.collect(
            CvvChallengeCollector(bottomSheetContentComposable, kcAndCouponsViewModel, coroutineScope, sheetState)
        )
    }

    // Thin wrappers around the caller's PayPal and Venmo callbacks; both payment sections receive
    // these wrappers.
    val onPayPalButtonClick: () -> Unit = { onPayPalClick() }
    val onVenmoButtonClick: () -> Unit = { onVenmoClick() }

    // pageNameState is written outside the coroutine, so it is set as part of the click itself and
    // does not wait for show().
    val applyCouponsAndKcClick: () -> Unit = {
        bottomSheetContentComposable.value = applyMelvivexCashAndCoupons
        coroutineScope.launch {
            kcAndCouponsViewModel.hideBottomNavBar()
            sheetState.show()
        }
        kcAndCouponsViewModel.pageNameState.value = CHECKOUT_EVENT_TYPE
    }

    // These lambdas are assigned again on every composition, so the view model always holds
    // closures over this composition's state. scrollToTop here scrolls the page, not the sheet.
    unknownUserInfoViewModel.onCloseBottomSheet = { onCloseBottomSheetClick() }
    unknownUserInfoViewModel.scrollToTop = {
        coroutineScope.launch {
            scrollState.scrollTo(0)
        }
    }

    // pickupStoresMap from this state decides which pickup contact point sections appear in the
    // page.
    val pickupStores by itemsToPickupViewModel.cartState.collectValueAsStateLifecycleAware()
    // isCardSelectLoadingState is read as a Compose State through delegation, not as a flow. While
    // it is true, the sheet content shows the loading overlay.
    val payModel by payWithViewModel.isCardSelectLoadingState
    val orderSummaryData by orderSummaryViewModel.orderSummaryState().collectValueAsStateLifecycleAware()
    val showOverlay: Boolean =
        payModel
    val outOfStockCartItemsState by outOfStockViewModel.outOfStockState.collectValueAsStateLifecycleAware()
    // Called during composition, so onOutOfStockItemsShown() runs on every recomposition while the
    // list is non-empty, not just once.
    if (outOfStockCartItemsState.outOfStockItems.isNotEmpty()) {
        outOfStockViewModel.onOutOfStockItemsShown()
    }

    // Emitted before ModalBottomSheetLayout, as its sibling, and only while an order is being
    // placed.
    if (checkoutViewModel.placeOrderInProgress.value) {
        LoadingOverlay()
    }

    // Given to EditAddressSheet. It resets lazyListScrollState, not the page's scrollState.
    val scrollToTop: () -> Unit = {
        coroutineScope.launch {
            // Resets the sheet's inner scroll only while the sheet is showing. While it is
            // fully hidden, calls do nothing.
            if (sheetState.currentValue != ModalBottomSheetValue.Hidden) {
                lazyListScrollState.scrollTo(0)
            }
        }
    }

    // Only the top corners are rounded, so the sheet meets the bottom edge of the screen squarely.
    val modalBottomSheetShape = RoundedCornerShape(
        topStart = dimensionResource(R.dimen.cnc_common_padding_15dp),
        topEnd = dimensionResource(R.dimen.cnc_common_padding_15dp),
        bottomStart = 0.dp,
        bottomEnd = 0.dp
    )

    // False only while the address form is the sheet content, which turns off drag gestures so the
    // form cannot be dragged closed. Example: key AddEditAddress gives false, and key
    // iconOrderSummary gives true.
    val shouldShowBottomSheetForAddEditAddress =
        bottomSheetContentComposable.value !in listOf(AddEditAddress)

    ModalBottomSheetLayout(
        sheetContent = {
            if (showOverlay || checkoutViewModel.paymentSaving.value) {
                // Drawn inside the sheet, ahead of the header and body, while a card selection is
                // loading or a payment is saving.
                LoadingOverlay()
            }
            Column(verticalArrangement = Arrangement.Top) {
                // The first when picks the sheet's header. Sign-in, suggestion and not-found keys
                // get only a grab bar. AddEditAddress gets a grab bar plus the whole address form.
                // Every other key, including the empty one, gets a titled header that receives
                // onCloseBottomSheetClick.
                when (bottomSheetContentComposable.value) {
                    "GSI_CART_SIGN_IN_BOTTOM_SHEET", OpenUSPSSuggestion, OpenAddressNotFound -> {
                        GrabBar()
                    }

                    AddEditAddress -> {
                        GrabBar()
                        EditAddressSheet(
                            editAddressViewModel.addressSectionType.value,
                            editAddressViewModel,
                            onCloseBottomSheetClick,
                            hideBottomSheetOnSuccess,
                            openSuggestionBottomSheet,
                            openAddressNotFoundBottomSheet,
                            scrollToTop,
                            lazyListScrollState
                        )
                        Spacer(modifier = Modifier.padding(bottom = 250.dp))
                    }

                    else -> {
                        // The title comes from the key. Keys with no title here, such as
                        // cvvInfoBottomSheetName or the empty key, get an empty string. Only the
                        // coupons sheet uses the lighter header color.
                        BottomSheetHeaderContent(
                            when (bottomSheetContentComposable.value) {
                                applyMelvivexCashAndCoupons ->
                                    stringResource(R.string.apply_melvivex_cash_and_coupons_text)

                                "CvvChallengeBottomSheet" ->
                                    stringResource(R.string.cnc_checkout_payment_cvv_error_message_title)

                                "EditContactPoint" ->
                                    stringResource(R.string.cnc_items_to_pickup_text_notification_header)

                                iconOrderSummary ->
                                    stringResource(R.string.cart_and_checkout_order_summary_bottom_sheet_title)

                                UnknownUserInfoCard ->
                                    stringResource(R.string.cnc_signed_out_enter_user_info_screen_title)

                                else -> ""
                            },
                            if (bottomSheetContentComposable.value == applyMelvivexCashAndCoupons) {
                                couponsSheetHeaderColor()
                            } else {
                                defaultSheetHeaderColor()
                            },
                            onCloseBottomSheetClick
                        )
                    }
                }
                // The second when picks the sheet body. The body scrolls with its own remembered
                // state, declared outside the when. That state is separate from
                // lazyListScrollState, so the close handlers do not reset it.
                Row {
                    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
                        when (bottomSheetContentComposable.value) {
                            "GSI_CART_SIGN_IN_BOTTOM_SHEET" -> {
                                // The sign-in sheet closes itself through
                                // resetCartSignInBottomSheet, which also clears the key.
                                SignInBottomSheetMain(
                                    mainSignInViewModel,
                                    createAccountViewModel,
                                    resetCartSignInBottomSheet,
                                    {
                                        // Sets the page name before Utils.onCreateAccount() is
                                        // called.
                                        kcAndCouponsViewModel.pageNameState.value = CHECKOUT_EVENT_TYPE
                                        Utils.onCreateAccount()
                                    },
                                    onCartSignInForgotPasswordRequiresOTP,
                                    onCloseClick,
                                    onShareFeedbackClick,
                                    showSignInSheetBoolean,
                                    AnalyticsSrc.CHECKOUT_SIGN_IN,
                                    kccmViewModel,
                                    SignInFlow.CART,
                                    fragmentManager
                                )
                            }

                            applyMelvivexCashAndCoupons -> {
                                // Passing openCartSignInBottomSheet lets the coupons sheet switch
                                // this same sheet over to sign-in.
                                ApplyKcAndCouponsBottomSheet(
                                    kcAndCouponsViewModel,
                                    openCartSignInBottomSheet,
                                    AnalyticsSrc.CHECKOUT_SIGN_IN
                                )
                                Spacer(
                                    modifier = Modifier
                                        .padding(bottom = dimensionResource(R.dimen.cnc_bottom_scrollable_space))
                                )
                            }

                            "CvvChallengeBottomSheet" -> {
                                // This key is a literal, not a constant, and must match the
                                // header's literal exactly for the CVV title to appear.
                                CvvBoxWithErrorMessage(checkoutViewModel, onCloseBottomSheetClick, "")
                            }

                            cvvInfoBottomSheetName -> {
                                CvvInfoBottomSheet()
                            }

                            "EditContactPoint" -> {
                                // Reads the package id stored by editContactPointIconClickable.
                                EditPickupPersonAndPhoneNumberContactPoint(
                                    bottomSheetContentComposableTwo.value,
                                    itemsToPickupViewModel,
                                    onCloseBottomSheetClick
                                )
                                Spacer(
                                    modifier = Modifier
                                        .padding(bottom = dimensionResource(R.dimen.cnc_bottom_scrollable_space))
                                )
                            }

                            OpenUSPSSuggestion -> {
                                // The suggestion sheet's success path goes through
                                // hideBottomSheetOnSuccess, which does not reload addresses for
                                // this key.
                                AddressSuggestionView(
                                    editAddressViewModel,
                                    onCloseBottomSheetClick,
                                    hideBottomSheetOnSuccess
                                )
                            }

                            iconOrderSummary -> {
                                OrderSummaryBottomComponent(orderSummaryViewModel)
                            }

                            OpenAddressNotFound -> {
                                // Besides closing, the not-found sheet can send the user back to
                                // the address form through openEditAddressBottomSheet.
                                AddressNotFoundView(
                                    editAddressViewModel,
                                    onCloseBottomSheetClick,
                                    hideBottomSheetOnSuccess,
                                    openEditAddressBottomSheet
                                )
                            }

                            UnknownUserInfoCard -> {
                                UnknownUserInfoComponent(
                                    unknownUserInfoViewModel,
                                    openCartSignInBottomSheet,
                                    true
                                )
                                Spacer(
                                    modifier = Modifier
                                        .padding(bottom = dimensionResource(R.dimen.cnc_bottom_scrollable_space))
                                )
                            }

                            else -> {
                                // Any key not listed above renders the same unknown user info form
                                // as UnknownUserInfoCard.
                                UnknownUserInfoComponent(
                                    unknownUserInfoViewModel,
                                    openCartSignInBottomSheet,
                                    true
                                )
                                Spacer(
                                    modifier = Modifier
                                        .padding(bottom = dimensionResource(R.dimen.cnc_bottom_scrollable_space))
                                )
                            }
                        }
                    }
                }
            }
        },
        sheetState = sheetState,
        sheetGesturesEnabled = shouldShowBottomSheetForAddEditAddress,
        sheetShape = modalBottomSheetShape,
        content = {
            Scaffold(
                scaffoldState = scaffoldState,
                topBar = {
                    TopAppBarWithTitle(stringResource(R.string.acc_checkout), onBackPressed)
                    if (payWithViewModel.isErrorState.value) {
                        // Each payment view model can show its own banner under the app bar; if
                        // both have errors, both banners appear.
                        ErrorBannerCompose(payWithViewModel.errorMessageState.value)
                    }
                    if (payWithViewModelGuest.hasErrorState.value) {
                        ErrorBannerCompose(payWithViewModelGuest.errorMessageState.value)
                    }
                },
                bottomBar = {
                    CheckoutBottomBar(
                        checkoutViewModel,
                        {
                            // The bottom bar lambdas, in order, scroll to the page top, the pay
                            // with section, the items to ship section and the bill to section.
                            // Each one animates the page's scrollState to a pixel offset.
                            coroutineScope.launch {
                                scrollState.animateScrollTo(0)
                            }
                        },
                        {
                            coroutineScope.launch {
                                // toInt() drops the fraction of the float position, so a section
                                // at y = 812.6 scrolls to 812. A section not yet positioned in
                                // this composition still reads 0f, and the page scrolls to the
                                // top.
                                scrollState.animateScrollTo(firstSectionOffset.toInt())
                            }
                        },
                        {
                            coroutineScope.launch {
                                scrollState.animateScrollTo(secondSectionOffset.toInt())
                            }
                        },
                        {
                            coroutineScope.launch {
                                scrollState.animateScrollTo(thirdSectionOffset.toInt())
                            }
                        }
                    )
                },
                content = { paddingValues ->
                    Box(modifier = Modifier.padding(paddingValues)) {
                        // Each Box below reports its y within this column. Inside verticalScroll
                        // that y is the scroll value that brings the box's top to the top of the
                        // viewport.
                        Column(
                            modifier = Modifier
                                .background(colorResource(id = R.color.color_f5f5f5))
                                .verticalScroll(scrollState),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Called during composition, so it runs each time this column's
                            // content recomposes.
                            checkoutViewModel.markReady()
                            // The header receives a fresh mutable copy of the collected messages,
                            // not the collected value itself.
                            if (errorMessages.toMutableList().isNotEmpty()) {
                                ErrorHeaderContent(errorMessages.toMutableList())
                                // Keyed on Unit inside the if. It runs each time this branch
                                // enters composition, so each time error messages appear it scrolls
                                // the page back to the top.
                                LaunchedEffect(Unit) {
                                    scrollState.scrollTo(0)
                                }
                            }

                            // Receives editIconClickable, so the user info card can open any sheet
                            // by key.
                            UserInfoCard(
                                knownUserInfoViewModel,
                                unknownUserInfoViewModel,
                                openCartSignInBottomSheet,
                                editIconClickable
                            )

                            // The safe call leaves config null when the configuration manager is
                            // missing, and then the feature counts as off.
                            val config = MelvivexPhoneApplication.getInstance().getConfigurationManager()?.getConfig()
                            val shouldShowNewCouponUI = config?.featureNewCouponDesignEnabled == true

                            // With the feature on, the coupons section opens the coupons sheet on
                            // this screen; otherwise the click goes to the caller's
                            // onApplyCouponCardClick.
                            if (shouldShowNewCouponUI) {
                                CouponsAndMelvivexCashSection({ applyCouponsAndKcClick() })
                            } else {
                                CouponsAndMelvivexCashSection({ onApplyCouponCardClick() })
                            }

                            // Same non-empty check as above, so this section shows in the same
                            // compositions where onOutOfStockItemsShown() was called.
                            if (outOfStockCartItemsState.outOfStockItems.isNotEmpty()) {
                                OutOfStockSection(outOfStockViewModel, true)
                            }
                            // trim() means text made only of whitespace shows no banner.
                            val deliveryPageBannerText = ServerMessagesVO.getProperties().deliveryPageBannerText
                            if (deliveryPageBannerText.trim().isNotEmpty()) {
                                DeliveryPageBanner()
                            }
                            // One contact point section per store that has pickup items; stores
                            // whose packageCartItems is null or empty are skipped. Sections follow
                            // the map's iteration order.
                            for ((storeId, store) in pickupStores.pickupStoresMap) {
                                if (!store.packageCartItems.isNullOrEmpty()) {
                                    ContactPointSection(
                                        storeId,
                                        itemsToPickupViewModel,
                                        editContactPointIconClickable
                                    )
                                }
                            }

                            // Records the items to ship position as secondSectionOffset, which the
                            // bottom bar's third lambda reads.
                            Box(modifier = Modifier.onGloballyPositioned { coordinates ->
                                secondSectionOffset = coordinates.positionInParent().y
                            }) {
                                ItemsToShipContent(
                                    itemsToShipViewModel,
                                    cartViewModel,
                                    editAddressViewModel,
                                    {
                                        // The key is written before launching, so the sheet
                                        // already holds the address form when it starts to show.
                                        // populateData runs for a new shipping address before
                                        // show().
                                        bottomSheetContentComposable.value = AddEditAddress
                                        coroutineScope.launch {
                                            editAddressViewModel.populateData(AddressSectionType.ADD_SHIPPING_ADDRESS)
                                            kcAndCouponsViewModel.hideBottomNavBar()
                                            sheetState.show()
                                        }
                                    },
                                    { shippingAddress: ShippingAddress ->
                                        bottomSheetContentComposable.value = AddEditAddress
                                        coroutineScope.launch {
                                            // showEditShippingAddress runs to its end before the
                                            // nav bar is hidden and show() is called.
                                            showEditShippingAddress(shippingAddress, kcAndCouponsViewModel, sheetState, editAddressViewModel)
                                            kcAndCouponsViewModel.hideBottomNavBar()
                                            sheetState.show()
                                        }
                                    },
                                    openSuggestionBottomSheet,
                                    openAddressNotFoundBottomSheet
                                )
                            }

                            GiftCardsCard(giftCardsViewModel)

                            // The pay with section is firstSectionOffset even though it sits below
                            // items to ship; the bottom bar's second lambda scrolls here.
                            Box(modifier = Modifier.onGloballyPositioned { coordinates ->
                                firstSectionOffset = coordinates.positionInParent().y
                            }) {
                                // Signed-in users get the payment section with onAddCardClick;
                                // signed-out users get the guest version, which is not given that
                                // callback. Both receive cvvInfoClickable.
                                if (!payWithViewModel.isSignedOut()) {
                                    PayWithContent(
                                        payWithViewModel,
                                        onAddCardClick,
                                        cvvInfoClickable,
                                        onPayPalButtonClick,
                                        onVenmoButtonClick
                                    )
                                } else {
                                    PayWithContentGuest(
                                        payWithViewModelGuest,
                                        cvvInfoClickable,
                                        onPayPalButtonClick,
                                        onVenmoButtonClick
                                    )
                                }
                            }
                            // Bill to position, read by the bottom bar's last lambda.
                            Box(modifier = Modifier.onGloballyPositioned { coordinates ->
                                thirdSectionOffset = coordinates.positionInParent().y
                            }) {
                                BillToContent(
                                    billToViewModel,
                                    {
                                        bottomSheetContentComposable.value = AddEditAddress
                                        coroutineScope.launch {
                                            // Same pattern as adding a shipping address, with the
                                            // billing section type.
                                            editAddressViewModel.populateData(AddressSectionType.ADD_BILLING_ADDRESS)
                                            kcAndCouponsViewModel.hideBottomNavBar()
                                            sheetState.show()
                                        }
                                    },
                                    { billingAddress: BillingAddress ->
                                        bottomSheetContentComposable.value = AddEditAddress
                                        coroutineScope.launch {
                                            // Same order as the shipping edit: the billing helper
                                            // finishes before the nav bar is hidden and the sheet
                                            // shown.
                                            showEditBillingAddress(billingAddress, kcAndCouponsViewModel, sheetState, editAddressViewModel)
                                            kcAndCouponsViewModel.hideBottomNavBar()
                                            sheetState.show()
                                        }
                                    }
                                )
                            }
                            // The info callback opens the order summary sheet through
                            // orderSummaryInfoClickable.
                            OrderSummaryCard(
                                orderSummaryViewModel,
                                itemsToShipViewModel,
                                { orderSummaryInfoClickable() }
                            )
                            EarnMelvivexRewardsSection(earningsViewModel, false)
                            CheckoutReceipt(checkoutReceiptViewModel)

                            ShareFeedbackContent(
                                Modifier.padding(top = 24.dp, bottom = 27.dp),
                                onShareFeedbackClick
                            )
                        }
                    }
                }
            )
        }
    )
}

/**
 * Sheet keys compared in the when blocks. Values must stay distinct from each other and from the
 * literal keys, or two contents would share one branch.
 */
private const val iconOrderSummary: String = "IconOrderSummary"
private const val cvvInfoBottomSheetName: String = "CvvInfoBottomSheet"
private const val applyMelvivexCashAndCoupons: String = "applyMelvivexCashAndCoupons"
private const val AddEditAddress: String = "AddEditAddress"
private const val OpenUSPSSuggestion = "OpenUSPSSuggestion"
private const val OpenAddressNotFound = "OpenAddressNotFound"
/**
 * The constant's name and value differ; only the value is compared.
 */
private const val UnknownUserInfoCard = "UnknownUserInfoUserInfoCard"
/**
 * Written to kcAndCouponsViewModel.pageNameState when the coupons sheet or account creation is
 * opened from checkout.
 */
private const val CHECKOUT_EVENT_TYPE = "newCheckout"
