package com.melvivex.mcommerce.opal.cart_and_checkout.cart.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import app.cart.earnings.CardSavingsBanner
import app.cart.earnings.PromoteMelvivexCardSectionCompose
import app.cart.earnings.RewardsTrackerViewModel
import app.cart.earnings.earnRewardsSection
import app.cart.ordersummary.OrderSummaryViewModel
import app.cart.ordersummary.renderOrderSummary
import app.cart.pickup_perk.ShowCartItemList
import app.checkout.cvv.ShowErrorHeaderContent
import app.ext.collectValueAsStateLifecycleAware
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.babyregistry.BabyRegistryViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.happy_birthday.CartFlowViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.happy_birthday.HappyBirthdaySectionCompose
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.happy_birthday.RedeemSephoraContent
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.happy_birthday.SephoraGiftViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.out_of_stock.OutOfStockViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.out_of_stock.ShowOutOfStockSection
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.send_as_gift.SendAsGiftViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.send_as_gift.ShowSendAsGiftBottomSheet
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel.CartViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.items_to_ship.ItemsToShipViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.ApplyCouponsAndMelvivexCashSection
import com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.ApplyKCAndCouponsBottomSheetContent
import com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.GuestUserApplyCouponsAndMelvivexCashSection
import com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.KCAndCouponsViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.coupons_and_melvivex_cash.couponsAndMelvivexCashSectionCompose
import com.melvivex.mcommerce.opal.cart_and_checkout.common.feedback.ShareFeedbackButton
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.core.view.ui.component.ShowProgressDialog
import com.melvivex.mcommerce.opal.kccm.viewmodel.KCCMViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_cart.view.SignInBottomSheetMain
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_cart.view.SignInFlow
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.CreateAccountViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.sections.signin_main.viewmodel.MainSignInViewModel
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.AnalyticsSrc
import kotlinx.coroutines.launch
import saveforlater.SaveForLaterSectionCompose

// Keys of what the cart's bottom sheet shows.
private const val CART_SIGN_IN_SHEET = "GSI_CART_SIGN_IN_BOTTOM_SHEET"
private const val COUPONS_SHEET = "applyMelvivexCashAndCoupons"
private const val SEND_AS_GIFT_SHEET = "sendAsGift"
private const val SEPHORA_GIFT_SHEET = "redeemSephoraGift"

/**
 * The cart screen: out-of-stock notice, pickup perk, the cart's packages and items, the birthday
 * gift, store cash and coupons, order summary, rewards earned, the card's savings or offer, saved-for-later items and the
 * feedback button, with the checkout bar at the bottom. Sign-in, coupons, send-as-gift and the
 * birthday gift open in one bottom sheet over the screen; the key of the sheet's content is set
 * before the sheet is shown.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ShowCartViewContent(
    cartViewModel: CartViewModel,
    orderSummaryViewModel: OrderSummaryViewModel,
    cartFlowViewModel: CartFlowViewModel,
    earningsViewModel: RewardsTrackerViewModel,
    outOfStockViewModel: OutOfStockViewModel,
    kcAndCouponsViewModel: KCAndCouponsViewModel,
    mainSignInViewModel: MainSignInViewModel,
    createAccountViewModel: CreateAccountViewModel,
    sendAsGiftViewModel: SendAsGiftViewModel,
    onShippingAndPickupOptionsClick: () -> Unit,
    onCheckoutClick: () -> Unit,
    onApplyCouponsAndMelvivexCashClick: () -> Unit,
    onShareFeedbackClick: () -> Unit,
    onContinueShoppingClick: () -> Unit,
    onHelpClick: () -> Unit,
    onCartSignInForgotPasswordRequiresOTP: (String, String) -> Unit,
    isForgotPassword: Boolean,
    onAccountCreatedNavigate: () -> Unit,
    kccmViewModel: KCCMViewModel,
    babyRegistryViewModel: BabyRegistryViewModel,
    itemsToShipViewModel: ItemsToShipViewModel,
    fragmentManager: FragmentManager,
    sephoraGiftViewModel: SephoraGiftViewModel
) {
    val cartItems = cartViewModel.getCartItemsFlow().collectValueAsStateLifecycleAware().value
    val pickupPerk = cartViewModel.getStoreFlow().collectValueAsStateLifecycleAware().value
    val isLoading = cartViewModel.getLoadingFlow().collectValueAsStateLifecycleAware().value
    val hasErrors = cartViewModel.getHasErrorsFlow().collectValueAsStateLifecycleAware().value
    val errors = cartViewModel.getErrorFlowState().collectValueAsStateLifecycleAware().value
    val registryState = babyRegistryViewModel.uiStateFlow.collectValueAsStateLifecycleAware().value
    val giftEligible = cartViewModel.getOptionsFlow().collectValueAsStateLifecycleAware().value
    val cardSavings = cartViewModel.getCardSavingsFlow().collectValueAsStateLifecycleAware().value
    val hasCobrandAccount = cartViewModel.getHasCobrandAccountFlow().collectValueAsStateLifecycleAware().value
    val context = LocalContext.current
    val isSignedIn = MelvivexPhoneApplication.getInstance().authComponent.isSignedIn()
    val newCouponDesign =
        MelvivexPhoneApplication.getInstance().appUtils?.config?.featureNewCouponDesignEnabled == true

    val scaffoldState = rememberScaffoldState()
    val scrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    val sheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = true
    )
    val sheetContent = remember { mutableStateOf("") }
    val movedToRegistryText = stringResource(R.string.baby_move_to_registry_text)

    // The view models call back into the screen: errors scroll the cart to the top, and the pickup
    // perk toggle switches the perk for the whole cart.
    cartViewModel.scrollToTop = { coroutineScope.launch { scrollToStart(scrollState) } }
    cartViewModel.onPickupPerkToggle = { enable -> cartViewModel.switchPickupPerkToggle(enable) }

    val openSignIn: () -> Unit = {
        sheetContent.value = CART_SIGN_IN_SHEET
        mainSignInViewModel.hideBottomNavBar()
        coroutineScope.launch { openCartSignInSheet(sheetState) }
    }
    val closeSignIn: () -> Unit = {
        mainSignInViewModel.resetSignInState()
        mainSignInViewModel.showBottomNavBar()
        coroutineScope.launch { resetCartSignInBottomSheet(sheetState, sheetContent) }
    }
    val closeSheet: () -> Unit = {
        coroutineScope.launch { closeBottomSheet(sheetState, focusManager) }
    }
    val openCoupons: () -> Unit = {
        sheetContent.value = COUPONS_SHEET
        coroutineScope.launch { applyMelvivexCashAndCouponsSheet(kcAndCouponsViewModel, sheetState) }
    }

    // Coming back from a password reset opens sign-in straight away.
    LaunchedEffect(isForgotPassword) {
        if (isForgotPassword) openSignIn()
    }
    // Whenever the sheet goes away, by a drag or by code, the bottom navigation comes back.
    LaunchedEffect(sheetState) {
        snapshotFlow { sheetState.isVisible }.collect(CouponsFlagCollector(kcAndCouponsViewModel))
    }
    // A finished move to the baby registry is confirmed, or its error shown, in a snackbar.
    LaunchedEffect(registryState) {
        if (registryState.isLoaded) {
            showMoveToRegistrySnackbar(
                scaffoldState.snackbarHostState,
                if (registryState.isError) registryState.errorMessage else movedToRegistryText,
                registryState,
                babyRegistryViewModel
            )
        }
    }

    ModalBottomSheetLayout(
        sheetState = sheetState,
        sheetShape = RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp),
        sheetContent = {
            Column(modifier = Modifier.fillMaxWidth()) {
                when (sheetContent.value) {
                    CART_SIGN_IN_SHEET -> SignInBottomSheetMain(
                        mainSignInViewModel = mainSignInViewModel,
                        createAccountViewModel = createAccountViewModel,
                        onCloseCartSignInBottomSheet = closeSignIn,
                        onCallBack = onAccountCreatedNavigate,
                        onCartSignInForgotPasswordRequiresOTP = onCartSignInForgotPasswordRequiresOTP,
                        onHelpClick = onHelpClick,
                        onFeedbackClick = onShareFeedbackClick,
                        analyticsSrc = AnalyticsSrc.CART_SIGN_IN,
                        kccmViewModel = kccmViewModel,
                        signInFlow = SignInFlow.CART,
                        fragmentManager = fragmentManager
                    )

                    COUPONS_SHEET -> ApplyKCAndCouponsBottomSheetContent(
                        kcAndCouponsViewModel = kcAndCouponsViewModel,
                        onSignInClick = openSignIn,
                        analyticsSrc = AnalyticsSrc.CART_SIGN_IN
                    )

                    SEND_AS_GIFT_SHEET -> ShowSendAsGiftBottomSheet(
                        sendAsGiftViewModel = sendAsGiftViewModel,
                        dismissBottomSheet = closeSheet
                    )

                    SEPHORA_GIFT_SHEET -> RedeemSephoraContent(
                        giftViewModel = sephoraGiftViewModel,
                        onSuccessfulRedeemSephoraGift = closeSheet
                    )

                    // Nothing chosen yet: the sheet needs some content to measure.
                    else -> Spacer(modifier = Modifier.height(1.dp))
                }
            }
        }
    ) {
        Scaffold(
            scaffoldState = scaffoldState,
            snackbarHost = { SnackbarHost(it, snackbar = CartViewContentSingletons.snackbar) },
            bottomBar = {
                if (cartItems.isNotEmpty()) CartBottomBar(onCheckoutClick)
            }
        ) { padding ->
            if (isLoading) ShowProgressDialog()
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .background(Color.White)
                    .verticalScroll(scrollState)
            ) {
                if (hasErrors && errors.isNotEmpty()) {
                    ShowErrorHeaderContent(errors.toList())
                }
                ShowOutOfStockSection(outOfStockViewModel)
                if (cartItems.isEmpty() && !isLoading) {
                    TextButton(modifier = Modifier.fillMaxWidth(), onClick = onContinueShoppingClick) {
                        Text(stringResource(R.string.continue_shopping_btn_txt))
                    }
                } else {
                    ShowCartItemList(
                        cartData = cartItems,
                        cartViewModel = cartViewModel,
                        pickupPerk = pickupPerk,
                        babyRegistryViewModel = babyRegistryViewModel,
                        onFulfillmentItemClick = onShippingAndPickupOptionsClick,
                        onPFAChangeAddress = onShippingAndPickupOptionsClick,
                        sendAsGiftViewModel = sendAsGiftViewModel,
                        onSendAsGiftToggle = { enabled ->
                            if (enabled) sheetContent.value = SEND_AS_GIFT_SHEET
                            coroutineScope.launch {
                                openSendAsGiftBottomSheet(enabled, kcAndCouponsViewModel, sheetState, sendAsGiftViewModel)
                            }
                        }
                    )
                }
                // The birthday card shows for a cart eligible for the gift; its sheet loads the gifts.
                if (giftEligible) HappyBirthdaySectionCompose(cartFlowViewModel) {
                    sephoraGiftViewModel.getSephoraGifts()
                    sheetContent.value = SEPHORA_GIFT_SHEET
                    coroutineScope.launch { redeemSephoraGiftCardSheet(kcAndCouponsViewModel, sheetState) }
                }
                // Signed-in customers apply coupons here or, with the new coupon design, on the
                // coupons screen; guests are asked to sign in first.
                if (isSignedIn) {
                    if (newCouponDesign) {
                        couponsAndMelvivexCashSectionCompose(onApplyCouponsAndMelvivexCashClick)
                    } else {
                        ApplyCouponsAndMelvivexCashSection(kcAndCouponsViewModel, openCoupons)
                    }
                } else {
                    GuestUserApplyCouponsAndMelvivexCashSection(
                        onApplyCouponClick = openCoupons,
                        onSignInClick = openSignIn
                    )
                }
                if (cartItems.isNotEmpty()) {
                    renderOrderSummary(orderSummaryViewModel, itemsToShipViewModel) {}
                    earnRewardsSection(earningsViewModel, true)
                }
                // Without the store's card: what the card would save on this cart, else the card's offer.
                if (!hasCobrandAccount) {
                    if ((cardSavings?.totalSavings ?: 0.0) > 0) CardSavingsBanner(cardSavings!!) {
                        UtilityMethods.launchUrl(MelvivexPhoneApplication.getInstance().appUtils?.config?.melvivexChargeApplyNowUrlCNC, context)
                    } else PromoteMelvivexCardSectionCompose(false, openSignIn)
                }
                SaveForLaterSectionCompose(cartViewModel, babyRegistryViewModel)
                ShareFeedbackButton(onShareFeedbackClick = onShareFeedbackClick)
            }
        }
    }
}
