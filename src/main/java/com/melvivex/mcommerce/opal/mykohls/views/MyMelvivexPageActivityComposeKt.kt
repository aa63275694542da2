/*
 * Builds the scrollable account page as one Compose column. It stacks a header with customer info
 * and an optional barcode panel, the wallet title, flag-gated registry, card, rewards,
 * purchase-history, store and lists sections, then settings-style rows ending in sign-out and the
 * version text. The caller supplies the view models and the click callbacks, and each row passes
 * its callback on unchanged, so navigation is handled by the caller. The barcode panel's open
 * state lives in the customer-info view model: the header card opens it through
 * onRewardsBarcodeClick, while the close icon and the wallet title close it through onHomeClose
 * and onHomeDismissed. A layout callback records the order card's offset so that an optional
 * delayed scroll can jump to it.
 */
package com.melvivex.mcommerce.opal.mykohls.views

import android.graphics.Color as AndroidColor
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.talmetec.utils.enums.ScreenNames
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.FeatureFlags
import com.melvivex.mcommerce.opal.common.values.ConstantValues
import com.melvivex.mcommerce.opal.customerinfo.viewmodel.CustomerInfoEvent
import com.melvivex.mcommerce.opal.helper.fingerprint.FingerPrintUtils
import com.melvivex.mcommerce.opal.kccm.view.KCCMMainViewCardContent
import com.melvivex.mcommerce.opal.kccm.viewmodel.KCCMViewModel
import com.melvivex.mcommerce.opal.mykohls.mystore.MyStoreSection
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.model.Order
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.omniorder.viewmodel.InstoreOrdersViewModel
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.view.PurchaseHistorySection
import com.melvivex.mcommerce.opal.mykohls.purchasehistory.viewmodel.PurchaseHistorySectionViewModel
import com.melvivex.mcommerce.opal.mykohls.utilities.MyMelvivexAnalytics
import com.melvivex.mcommerce.opal.mykohls.utilities.MyMelvivexBundleArgument
import com.melvivex.mcommerce.opal.rewards.viewmodels.RewardsViewModel
import com.melvivex.mcommerce.opal.rewards.views.RewardsCardContent
import com.melvivex.mcommerce.opal.wallet2.viewmodels.WalletViewModel
import com.melvivex.mcommerce.opal.wallet2.views.WalletCardTitle
import com.melvivex.mcommerce.opal.R
import colors.AppColors
import app.ui.dimens.Dimens
import app.customerinfo.CustomerInfoCard
import app.velvilio.StoreNameViewModel
import barcode.CustomerInfoBarcode
import registry.RegistrySection
import utils.ContextHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Every callback except onShowIncomeUpdateDialog defaults to an empty lambda, so a row whose
 * callback the caller leaves out renders normally but does nothing when tapped.
 */
@Suppress("LocalVariableName", "PropertyName", "UNUSED_PARAMETER")
@Composable
fun MyMelvivexPageActivityComposeContent(
    customerInfoViewModel: StoreNameViewModel,
    walletViewModel: WalletViewModel,
    bundleArgument: MyMelvivexBundleArgument,
    kccmViewModel: KCCMViewModel,
    rewardsViewModel: RewardsViewModel,
    purchaseHistorySectionViewModel: PurchaseHistorySectionViewModel,
    instoreRecentOrderViewModel: InstoreOrdersViewModel,
    shouldScrollToOrderCard: Boolean,
    onShowIncomeUpdateDialog: () -> Unit,
    onError401: () -> Unit =        {},
    onStoreAction: () -> Unit =     {},
    onSectionClick: () -> Unit =    {},
    onMelvivexFindsClick: () -> Unit = {},
    onHelpClick: () -> Unit =       {},
    onFeedbackClick: () -> Unit =   {},
    onSignOutClick: () -> Unit =    {},
    onRewardsClick: () -> Unit =    {},
    onDebugClick: () -> Unit =      {},
    onListsClick: () -> Unit =      {},
    onInstoreToggle: (Boolean)  -> Unit = {},
    onOrderIdSelect: (String)   -> Unit = {},
    onOrderSelect: (Order) -> Unit =      {},
    onPurchaseFooterClick: () -> Unit =            {},
) {
    // The unwrapped context is used only for the fingerprint check that decides whether the Touch
    // or Face ID row appears.
    val context = ContextHelper.unwrap(LocalContext.current)
    // The scope is tied to this composition, so the delayed scroll launched in it is cancelled if
    // the page leaves composition before the delay ends.
    val scope = rememberCoroutineScope()
    // This string is formatted into the version text at the bottom of the page through the
    // app_version_wth_string resource.
    val version: String  = "8.3.53"
    // This one scroll state drives the column's verticalScroll and the later scrollTo, so offsets
    // measured inside the column can be used directly as scroll targets.
    val scrollState = rememberScrollState()

    // The offset is created at 0f and handed to WalletCardTitle; nothing else in this file reads
    // or writes it.
    val walletHeaderOffset = remember { mutableStateOf(0f) }

    // Positions recorded while laying out the sections
    var orderCardScrollPosition by remember { mutableStateOf(0) }
    // These are plain locals, not remembered, so each recomposition starts them at 0 and only the
    // layout callbacks of that pass write them.
    var kccmCardPosition = 0f
    var infoSectionPosition = 0f
    var rewardsCardPosition = 0f

    // The effect is keyed on the status value, so onError401 runs once when "401" is first seen in
    // composition and does not run again on recompositions while the value stays "401".
    if (purchaseHistorySectionViewModel.statusCodeFlow.value == "401") {
        LaunchedEffect(purchaseHistorySectionViewModel.statusCodeFlow.value) {
            onError401()
        }
    }
    // These setters run on every recomposition, not once, so the view model is refreshed with the
    // current MVC preference and the payment-reminder flag each time the page redraws.
    kccmViewModel.setMvcStatus(MelvivexPhoneApplication.getInstance().preferenceHelper.isMVC)
    kccmViewModel.setRetrieveFlag(FeatureFlags.isKccPaymentDueReminderEnabled())
    // The navigate handler is reassigned on each pass and passes the event's trackAction string to
    // the payment-due analytics.
    kccmViewModel.onKCCMNavigate = { onPaymentDue(it.trackAction) }

    // get config so that we can modify UI if necessary
    val myMelvivexHeaderCustomColor =
        MelvivexPhoneApplication.getInstance().getAppUtils()?.config?.myMelvivexHeaderBackgroundColor?.let {
            // parseColor throws on a malformed string; the catch turns that into null, and the
            // elvis below then gives Transparent. For example, "#FF0000" yields red, while a bad
            // string or a missing config yields Transparent.
            return@let try {
                Color(AndroidColor.parseColor(it))
            } catch (e: Exception) {
                null
            }
         } ?: Color.Transparent

    // LaunchedEffect(Unit) starts the delayed scroll only once per entry into composition, even if
    // shouldScrollToOrderCard stays true across recompositions.
    if(shouldScrollToOrderCard){
        LaunchedEffect(Unit) {
            scope.launch {
                delay(3000) // Wait 3 seconds before scrolling to the order card
                // The offset is read after the delay, so it holds whatever the order row's layout
                // callback last recorded. If layout has not run yet, the value is still 0 and the
                // page scrolls to the top.
                scrollState.scrollTo(orderCardScrollPosition)
            }
        }
    }

    // verticalScroll gives the column unbounded height, so each row's positionInParent y is also
    // its distance from the top of the scrollable content in pixels.
    Column(
        modifier = Modifier
            .background(Color(0xFFF5F5F5))
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The header row and the barcode panel both use the configured header color, so they read
        // as one band.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier =
            Modifier
                .fillMaxWidth()
                .background(myMelvivexHeaderCustomColor),
        ) {
            // The trailing lambda is the card's click handler. It opens the barcode panel and
            // clears the wallet selections.
            CustomerInfoCard(customerInfoViewModel) {
                onRewardsBarcodeClick(customerInfoViewModel, walletViewModel)
            }
        }

        // The panel is shown only while the view model's open state is true. The header card sets
        // it to true, and the close icon or the wallet title set it back to false.
        if (customerInfoViewModel.isOpenState.value) {
            Box(
                contentAlignment = Alignment.Center,
                modifier =
                Modifier
                    .fillMaxWidth()
                    .background(myMelvivexHeaderCustomColor)
                    .padding(bottom = 10.dp),
            ) {
                // The barcode is drawn from the view model's current user location state.
                CustomerInfoBarcode(customerInfoViewModel.userLocationState.value)

                // This inner box fills the width and aligns to the end, so the close icon sits
                // over the right side of the barcode instead of beside it.
                Box(
                    contentAlignment = Alignment.CenterEnd,
                    modifier =
                    Modifier
                        .fillMaxWidth()
                        .background(Color.Transparent)
                        .padding(end = 20.dp, bottom = 30.dp),
                ) {
                    // The start padding comes out of the 25dp box, so the drawn icon is smaller
                    // than its tap area.
                    Icon(
                        painter = painterResource(id = R.drawable.white_x),
                        contentDescription = "Close",
                        modifier =
                        Modifier
                            .width(25.dp)
                            .height(25.dp)
                            .padding(start = 6.57.dp)
                            .testTag("ic_scan_barcodeTestTag")
                            .clickable {
                                onHomeClose(customerInfoViewModel)
                            },
                        tint = Color.Black,
                    )
                }
            }
        }

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier =
            Modifier
                .fillMaxWidth(),
        ) {
            // When the wallet title invokes its callback, the barcode panel is closed only if it
            // is currently open.
            WalletCardTitle(walletViewModel, bundleArgument, walletHeaderOffset){
                onHomeDismissed(customerInfoViewModel)
            }

        }

        // With the registry flag on, the standalone registry row appears only when featureMyLists
        // is exactly false. When featureMyLists is true, the lists section further down shows
        // instead, and when it is null, neither shows.
        if (MelvivexPhoneApplication.getConfig()
                ?.isFeatureRegistryAndroidEnabled == true
        ) {
            val isFeatureMyListAndroidEnabled = MelvivexPhoneApplication.getConfig()?.featureMyLists

            if (isFeatureMyListAndroidEnabled == false) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                    modifier =
                    Modifier
                        .fillMaxWidth(),
                ) {
                    RegistrySection() //Registry
                }
            }
        }

        // The recorded y is written to the local declared above.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier =
            Modifier
                .fillMaxWidth()
                .onGloballyPositioned {layoutCoordinates ->
                    kccmCardPosition = layoutCoordinates.positionInParent().y
                },
        ) {
            KCCMMainViewCardContent(kccmViewModel) //KLOYALTY CREDIT CARD
        }

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier =
            Modifier
                .fillMaxWidth()
                .onGloballyPositioned {layoutCoordinates ->
                    rewardsCardPosition = layoutCoordinates.positionInParent().y
                },
        ) {
            RewardsCardContent(rewardsViewModel, onRewardsClick )  //Rewards
        }

        // This row's y, truncated to Int pixels, becomes the target of the delayed scroll above.
        // Because it is state, each new layout updates the value the coroutine reads.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier =
            Modifier
                .fillMaxWidth()
                .onGloballyPositioned { layoutCoordinates ->
                    orderCardScrollPosition = layoutCoordinates.positionInParent().y.toInt()
                },
        ) {
            //ORDERCARD
            PurchaseHistorySection(
                onlineRecentHistorySectionViewModel = purchaseHistorySectionViewModel,
                instoreRecentHistorySectionViewModel = instoreRecentOrderViewModel,
                onSeeAllPurchasesClick = onInstoreToggle,
                onOnlineOrderDetailClick = onOrderIdSelect,
                onInstoreOrderDetailClick = onOrderSelect,
                onStartShoppingClick = onPurchaseFooterClick,
                modifier = Modifier.padding(top = Dimens.sectionSpacing()),
            )
        }

        // The store is collected only while the lifecycle is active; while it is null, the store
        // row is not composed.
        val userStore by customerInfoViewModel.userStoreFlow.collectAsStateWithLifecycle()
        userStore?.let { store ->
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier =
                Modifier
                    .fillMaxWidth(),
            ) {
                //MY STORE SECTION
                MyStoreSection(store = store,
                    onStoreAction)

            }
        }
        // This flag is read through getAppUtils()?.config rather than getConfig(), and only an
        // exact true shows the lists row; null hides it.
        val isFeatureMyListAndroidEnabled = MelvivexPhoneApplication.getInstance().getAppUtils()?.config?.featureMyLists
        if (isFeatureMyListAndroidEnabled == true) {

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp,
                        top = 24.dp,
                        end = 16.dp,
                        bottom = 12.dp
                    ),
            ) {
                //MY LISTS SECTION
                MyListsAndRegistriesSection(
                    onListsClick
                )
            }

            // Unqualified Divider calls in this file resolve to the padded Divider defined below,
            // not to the material one.
            Divider()
        }

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    start = Dimens.edgeSpacing(),
                    top = 12.dp,
                    end = Dimens.edgeSpacing(),
                    bottom = 12.dp
                )
                .onGloballyPositioned { layoutCoordinates ->
                    infoSectionPosition = layoutCoordinates.positionInParent().y
                },
        ) {
            MyMelvivexInfoSection(onSectionClick)
        }

        Divider()

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    start = Dimens.edgeSpacing(), top = 12.dp,
                    end = Dimens.edgeSpacing(),
                    bottom = 12.dp,
                ),
        ) {
            //MELVIVEX FINDS SECTION
            MelvivexFindsSection(onMelvivexFindsClick)
        }

        Divider()

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    start = Dimens.edgeSpacing(), top = 12.dp,
                    end = Dimens.edgeSpacing(),
                    bottom = 12.dp,
                ),
        ) {
            //MY MELVIVEX HELP SECTION
            MyMelvivexHelp(onHelpClick)
        }

        Divider()

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    start = Dimens.edgeSpacing(), top = 12.dp,
                    end = Dimens.edgeSpacing(),
                    bottom = 12.dp,
                ),
        ) {
            //PROVIDE FEEDBACK SECTION
            ProvideFeedback(onFeedbackClick)
        }

        Divider()

        // The debug row and its divider appear only in builds where APP_DEBUG is true.
        if (ConstantValues.APP_DEBUG) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        start = Dimens.edgeSpacing(), top = 12.dp,
                        end = Dimens.edgeSpacing(),
                        bottom = 12.dp,
                    ),
            ) {
                //DEBUG CUSTOMIZATION SECTION
                DebugCustomization(onDebugClick)
            }

            Divider()
        }

        // The Touch or Face ID row and its divider appear only when FingerPrintUtils reports
        // fingerprint sign-in as enabled for this context.
        if (FingerPrintUtils.isFingerPrintEnabled(context)) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(
                        start = Dimens.edgeSpacing(), top = 12.dp,
                        end = Dimens.edgeSpacing(),
                        bottom = 12.dp,
                    ),
            ) {
                //Enable Touch or Face ID sign In
                enableTouchSection()
            }

            Divider()
        }

        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            modifier =
            Modifier
                .fillMaxWidth()
                .padding(
                    start = Dimens.edgeSpacing(), top = Dimens.innerSpacing(),
                    end = Dimens.edgeSpacing(),
                    bottom = Dimens.sectionSpacing(),
                ),
        ) {
            //SIGN OUT SECTION
            SignOutSection(onSignOutClick)
        }
        // The sign-out row uses the shared inner and section spacing instead of the fixed 12dp
        // used by the rows above it.
        Divider()

        // VERSION NUMBER SECTION
        Text(
            stringResource(R.string.app_version_wth_string, version),
            modifier =
            Modifier.padding(start = Dimens.edgeSpacing(), top = Dimens.innerSpacing(),
                end = Dimens.edgeSpacing(), bottom = 36.dp),
        )
    }
}

/**
 * Wraps the material divider with edge-spacing horizontal padding, a 1dp thickness and the app
 * divider color, so every separator on the page is inset the same way.
 */
@Composable
fun Divider() {
    androidx.compose.material.Divider(
        modifier = Modifier.padding(horizontal = Dimens.edgeSpacing()),
        color = AppColors.dividerColor(), thickness = 1.dp
    )
}

/**
 * Takes the trackAction string that the card view model's navigate handler passes in and sends it
 * straight to payment-due analytics.
 */
private fun onPaymentDue(paymentDueInfo: String) = MyMelvivexAnalytics.sendMyMelvivexPaymentDueAnalytics(paymentDueInfo)

/**
 * Sends the click analytics, opens the barcode panel with the Rewards event, and leaves coupons,
 * melvivexCash and gift card selections all false.
 */
private fun onRewardsBarcodeClick(customerInfoViewModel: StoreNameViewModel, walletViewModel: WalletViewModel) {
    MyMelvivexAnalytics.sendMyMelvivexClickAnalytics(ScreenNames.MYKOHLS_OPEN_REWARDSID_BARCODE)
    customerInfoViewModel.setOpen(true)
    customerInfoViewModel.setCurrentEvent(CustomerInfoEvent.Rewards)
    // Each selection is written only when it is currently true, so a value that is already false
    // or null is left untouched rather than set to false.
    if (walletViewModel.couponsSelectedState.value == true)
        walletViewModel.couponsSelectedState.value = false
    if (walletViewModel.melvivexCashSelectedState.value == true)
        walletViewModel.melvivexCashSelectedState.value = false
    if (walletViewModel.giftCardSelectedState.value == true)
        walletViewModel.giftCardSelectedState.value = false
}

/**
 * This runs when the close icon is tapped. It closes the panel unconditionally and returns the
 * customer-info event to Home.
 */
private fun onHomeClose(customerInfoViewModel: StoreNameViewModel) {
    customerInfoViewModel.setOpen(false)
    customerInfoViewModel.setCurrentEvent(CustomerInfoEvent.Home)
}

/**
 * Unlike onHomeClose, this returns early when the panel is already closed, so dismissing the
 * wallet title while the panel is closed does not reset the current event to Home.
 */
private fun onHomeDismissed(customerInfoViewModel: StoreNameViewModel) {
    if (customerInfoViewModel.isOpenState.value) {
        customerInfoViewModel.setOpen(false)
        customerInfoViewModel.setCurrentEvent(CustomerInfoEvent.Home)
    }
}
