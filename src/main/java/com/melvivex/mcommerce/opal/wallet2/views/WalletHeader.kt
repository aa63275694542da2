/*
 * Builds the wallet card with Jetpack Compose: a title, three stacked, collapsible sections
 * (Melvivex Cash, coupons, gift cards) and, when a feature flag is on, a braleRio row whose
 * vertical position is reported back to the caller. WalletCardTitle loads configuration and wallet
 * data once, then stackedCardsContent draws the sections. Tapping a header runs an
 * on…HeaderClicked handler that changes the view model's selectedType. The matching …HeaderContent
 * then reads the selected state, expands a HorizontalPagerScreen of items and recolors the headers
 * through shared MutableState objects. Tapping a cash or gift card item deletes it through
 * deleteWalletItem, whose listener passes the server response to processDeleteWalletItemResponse.
 * The add and empty-state buttons open the scanner through openScanner.
 */
package com.melvivex.mcommerce.opal.wallet2.views

import android.app.ProgressDialog
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.AppLogger
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper
import com.melvivex.mcommerce.opal.mykohls.utilities.MyMelvivexBundleArgument
import com.melvivex.mcommerce.opal.wallet.manager.IWalletItemDeleteListener
import com.melvivex.mcommerce.opal.wallet.rest.responses.Response.ErrorType
import com.melvivex.mcommerce.opal.wallet.util.Constants
import com.melvivex.mcommerce.opal.wallet.util.Dialog
import com.melvivex.mcommerce.opal.wallet2.Utility.WalletAnalytics
import com.melvivex.mcommerce.opal.wallet2.Utility.WalletItemType
import com.melvivex.mcommerce.opal.wallet2.viewmodels.WalletViewModel
import com.melvivex.wallet.model.common.WalletItem
import com.melvivex.wallet.model.response.WalletResponse
import com.melvivex.mcommerce.opal.mykohls.utilities.getActivity as asActivityOrNull
import theme2.InterFonts
import app.wallet.WalletOperations
import colors.AppColors
import colors.AppShapes
import app.typeface.ActivityChecks
import app.typeface.AnalyticsUtil
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// State helper functions for Compose
private inline fun <T> readStateAndTrigger(state: MutableState<T>): T = state.value
/**
 * Writes go through MutableState.value, so every composable that read this state during
 * composition is recomposed. The read helper above registers the reader in the same way.
 */
private inline fun <T> writeStateAndTrigger(state: MutableState<T>, value: T) { state.value = value }

/**
 * braleRioPosition works as an out-parameter: this composable writes the row's y offset into it
 * and the caller reads it. The loading block below is keyed on Unit, so it runs once when the
 * composable enters the composition, not on every recomposition.
 */
@Composable
fun WalletCardTitle(
    walletViewModel: WalletViewModel,
    bundleArgument: MyMelvivexBundleArgument,
    braleRioPosition: MutableState<Float>,
    closeBarCodeClicked: () -> Unit,
) {

    val localContext = LocalContext.current.asActivityOrNull()
    // Shared with MelvivexCashHeaderContent, which sets it to 20.dp while Melvivex Cash is
    // expanded and back to 5.dp otherwise. The title row below uses it as its bottom padding.
    val walletHeaderBottomPadding = remember { mutableStateOf(5.dp) }

    LaunchedEffect(Unit) {
        // All four view-model calls run on the IO dispatcher inside one coroutine, in this order:
        // configuration is fetched with the access token, the selection is cleared, wallet data is
        // loaded with no item type, and then a Melvivex Cash load follows.
        launch(Dispatchers.IO) {
            walletViewModel.fetchConfiguration(bundleArgument.accessToken)
            walletViewModel.resetSelection()
            // The as? cast yields null when the composition context is not a FragmentActivity, and
            // that null is passed on to loadWalletData.
            walletViewModel.loadWalletData(isRemedyWalletFlow = false, isDecryptDataCall = true, walletItemType = null, context = localContext as? FragmentActivity)
            walletViewModel.loadWalletData(isRemedyWalletFlow = false, isDecryptDataCall = true, walletItemType = WalletItemType.MELVIVEX_CASH, context = localContext as? FragmentActivity)
        }
    }

    Card(
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp,
            top = 10.dp,
            end = 16.dp,bottom = 0.dp),
        backgroundColor = Color.White,
        shape = AppShapes.getShapes().medium,
        elevation = 6.dp,
    )
    {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // Header Title
            Row(
                modifier = Modifier.fillMaxWidth().absolutePadding(left = 20.dp,
                    top = 20.dp, right = 20.dp, bottom = walletHeaderBottomPadding.value
                ),
                horizontalArrangement =  Arrangement.Start,
                verticalAlignment = Alignment.Top,
            )
            {
                Text(
                    text = stringResource(id = R.string.wallet),
                    modifier = Modifier.fillMaxWidth(),
                    fontSize = 18.sp,
                    textAlign = TextAlign.Left,
                    style = InterFonts.melvivexInterTypography().h6,
                )
            }

            // Stacked Cards Section: Each card swipes horizontally if multiple entries exist.
            // From top: MelvivexCash header → MelvivexCash Section (pager if clicked - if data exists)
            //           → Coupons header → Coupons Section (pager if clicked - if data exists)
            //           → GiftCard header → GiftCard Section (pager if clicked - if data exists)

            Row(
                modifier = Modifier,
                horizontalArrangement =  Arrangement.Start,
                verticalAlignment = Alignment.Top,
            )
            {
                 // Only this call receives the title's padding state, so only the Melvivex Cash
                 // section can change the gap under the wallet title.
                 stackedCardsContent(walletViewModel, walletHeaderBottomPadding, closeBarCodeClicked)
            }

            // appUtils is nullable, so a missing config makes the comparison below false and the
            // braleRio row is left out.
            val appConfig = MelvivexPhoneApplication.getInstance().appUtils?.config
            if(appConfig?.isFeatureBraleRioEnabled == true) {
                Row(
                    modifier = Modifier.fillMaxWidth().absolutePadding(left = 20.dp, top = 20.dp, right = 20.dp, bottom = 20.dp).onGloballyPositioned{
                        // Runs after every layout pass of this row, so the caller's
                        // braleRioPosition stays current when the row moves, for example when a
                        // section above expands.
                        coordinates ->
                        recordPositionInParent(braleRioPosition, coordinates)
                    },
                    horizontalArrangement =  Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                )
                {
                    braleRio()
                }
            }
        }
    }
}

private fun recordPositionInParent(braleRioPosition: MutableState<Float>, coordinates: LayoutCoordinates) {
    // positionInParent returns an Offset in pixels relative to the enclosing Column, and only y,
    // the row's top edge, is stored. For example, a row laid out 640 px below the column top
    // stores 640f.
    braleRioPosition.value = coordinates.positionInParent().y
}

/**
 * Thin wrapper called by the delete listener with a non-null response. All the handling lives in
 * processDeleteWalletItemResponse.
 */
private fun onWalletItemDeleted(model: WalletViewModel, walletResponse: WalletResponse?, walletItem: WalletItem, context : Context) {
    processDeleteWalletItemResponse(model, walletResponse, walletItem, context)
}

private fun deleteWalletItem(
    model: WalletViewModel,
    item: WalletItem,
    context: Context?
) {
    // When the context is null or ActivityChecks.isValid rejects it, nothing happens at all, not
    // even the progress dialog.
    if (context != null && ActivityChecks.isValid(context)) {

        // Both listener callbacks dismiss this progress dialog, so it closes whether the operation
        // succeeds or fails.
        val progressDialog = ProgressDialog.show(
            context, "Deleting Wallet Item", "Please wait"
        )

        // WalletOperations gets the activity through a WeakReference and reports back through the
        // listener. The listener captures model, item and context, so the success path updates the
        // same view model.
        WalletOperations(
            WeakReference(context as FragmentActivity),
            item,
            object : IWalletItemDeleteListener {

                // On success the steps run in this order: an analytics event with the deleted
                // item's id, dismissal of the dialog, processing of the response (item removal,
                // category reload, success dialog), then a gift card refresh.
                override fun onSuccess(walletResponse: WalletResponse, walletItemID: String) {
                    AnalyticsUtil.trackEvent(context, "deleted", walletItemID)
                    progressDialog.dismiss()

                    onWalletItemDeleted(model, walletResponse, item, context)

                    model.refreshGiftCards()

                    AppLogger.logDebug("Delete Wallet Item ", "Delete Item : onResponse() End")
                }

                // Failure only closes the dialog; this path shows no error dialog.
                override fun onFailure() {
                    progressDialog.dismiss()
                }
            },
            true,
        ).runOperation(2)
    }
}

/**
 * Every header color and padding is remembered here and passed as MutableState into each section's
 * content composable, which writes them while composing. The headers read them through
 * readStateAndTrigger, so a write in one section recomposes the others.
 */
@Composable
fun stackedCardsContent(viewModel: WalletViewModel, walletHeaderBottomPadding: MutableState<Dp>, closeBarCodeClicked: () -> Unit) {

    // The activity, or null, is passed down to each section's content so its add and empty buttons
    // can open the scanner.
    val context = LocalContext.current.asActivityOrNull()

    // Each card color starts white. Only the expanded section switches its own color to
    // AppColors.getSelectedCardColor() and sets the other two back to white.
    val melvivexCardColor = remember { mutableStateOf(Color.White) }
    val couponsCardColor = remember { mutableStateOf(Color.White) }
    val giftCardCardColor = remember { mutableStateOf(Color.White) }

    // Each padding starts at 20.dp and drops to 5.dp while its section is expanded.
    // giftCardBottomPadding is passed as the gift card header's topPadding.
    val melvivexTopPadding = remember { mutableStateOf(20.dp) }
    val couponsTopPadding = remember { mutableStateOf(20.dp) }
    val giftCardBottomPadding = remember { mutableStateOf(20.dp) }

    // Holds the whole parent Size in pixels, height as well as width, as measured by the loading
    // overlay. It stays Size.Zero until the first measurement.
    val cardWidth = remember { mutableStateOf(Size.Zero) }

    // Half of the parent height, measured when the loading overlay is positioned
    var overlayHeight by remember { mutableStateOf(0) }
    // Density converts the pixel sizes measured by the overlay into the dp values that height and
    // width take.
    val density = LocalDensity.current

    // A scope tied to this composable, passed to the Melvivex Cash and coupon header handlers.
    val scope = rememberCoroutineScope()

    //-------------------------------------------
    // STACKED CARDS SECTION
    //-------------------------------------------

        // If NO items to display, show Empty cards (Add Card)
        // If items exist: Melvivex Cash items (repeating), Coupons (repeating), Gift Card (repeating)
        StackedCardsLayout(modifier = Modifier.fillMaxWidth()) {

            // --------------------------
            // MELVIVEX CASH HEADER + PAGER
            // --------------------------

            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) { // aligns children to TopStart
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                )
                {
                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The balance comes from balanceState and the loading flag from
                        // walletLoadingState. The trailing lambda is the expandable content shown
                        // under the header.
                        WalletSectionHeader(
                            combinedBalance = viewModel.balanceState.value,
                            headerLabel = stringResource(id = R.string.melvivex_cash_header),
                            headerColor = AppColors.getMelvivexCashColor(),
                            headerClicked = viewModel.melvivexCashSelectedState.value,
                            cardColor = readStateAndTrigger(melvivexCardColor),
                            loadingState = viewModel.walletLoadingState.value,
                            topPadding = readStateAndTrigger(melvivexTopPadding),
                            description = "Test ".repeat(100),
                            onHeaderClicked = {
                                onMelvivexCashHeaderClicked(viewModel, scope, closeBarCodeClicked)
                            },
                        ) {
                            MelvivexCashHeaderContent(viewModel, walletHeaderBottomPadding, melvivexCardColor, couponsCardColor, giftCardCardColor, melvivexTopPadding, context)
                        }
                    }

                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        Divider(modifier = Modifier.fillMaxWidth(), color = AppColors.getDividerColor(), thickness = 1.dp)
                    }

                    // --------------------------
                    // COUPONS HEADER + PAGER
                    // --------------------------

                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Coupons show offerCountState in the balance slot and use contentState as
                        // their loading flag.
                        WalletSectionHeader(
                            combinedBalance = viewModel.offerCountState.value,
                            headerLabel = stringResource(id = R.string.coupons_header),
                            headerColor = AppColors.getCouponsColor(),
                            headerClicked = viewModel.couponsSelectedState.value,
                            cardColor = readStateAndTrigger(couponsCardColor),
                            loadingState = viewModel.contentState.value,
                            topPadding = readStateAndTrigger(couponsTopPadding),
                            description = "Test ".repeat(100),
                            onHeaderClicked = {
                                onCouponsHeaderClicked(viewModel, scope, closeBarCodeClicked)
                            },
                        ) {
                            CouponsHeaderContent(viewModel, couponsTopPadding, couponsCardColor, melvivexCardColor, giftCardCardColor, context)
                        }
                    }

                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        Divider(modifier = Modifier.fillMaxWidth(), color = AppColors.getDividerColor(), thickness = 1.dp)
                    }

                    // --------------------------
                    // GIFT CARDS HEADER + PAGER
                    // --------------------------

                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Gift cards use secondaryBalanceState and giftCardState, and a fixed
                        // black header color instead of an AppColors value.
                        WalletSectionHeader(
                            combinedBalance = viewModel.secondaryBalanceState.value,
                            headerLabel = stringResource(id = R.string.giftcard_header),
                            headerColor = Color.Black,
                            headerClicked = viewModel.giftCardSelectedState.value,
                            cardColor = readStateAndTrigger(giftCardCardColor),
                            loadingState = viewModel.giftCardState.value,
                            topPadding = readStateAndTrigger(giftCardBottomPadding),
                            description = "Test ".repeat(100),
                            onHeaderClicked = {
                                onGiftCardHeaderClicked(viewModel, closeBarCodeClicked)
                            },
                        ) {
                            GiftCardHeaderContent(viewModel, giftCardBottomPadding, melvivexCardColor, couponsCardColor, giftCardCardColor, context)
                        }
                    }

                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        Divider(modifier = Modifier.fillMaxWidth(), color = AppColors.getDividerColor(), thickness = 1.dp)
                    }

                }
            }

            // The overlay is a sibling of the sections inside StackedCardsLayout and is shown only
            // while loadingState is true.
            if (viewModel.loadingState.value) // Only run loading indicator when loading
            {
                // Loading overlay
                Box(
                    modifier = Modifier
                        .background(Color.Transparent)
                        .onGloballyPositioned { coordinates ->
                            val parentSize = coordinates.parentLayoutCoordinates?.size
                            // Worked example: a parent measured at 1000 x 700 px gives cardWidth
                            // 1000 x 700 and overlayHeight 350 px, which at density 2.5 makes the
                            // box 140.dp tall and 400.dp wide. On the first frame both values are
                            // zero, so the box is 0 x 0 until this callback writes the state and
                            // triggers recomposition.
                            cardWidth.value = parentSize?.toSize() ?: Size.Zero
                            // toInt truncates, so an odd height such as 701 px gives 350.
                            overlayHeight = (cardWidth.value.height / 2).toInt()
                        }
                        .height(with(density) { overlayHeight.toDp() })
                        .width(with(density) { cardWidth.value.width.toDp() })
                        .pointerInput(Unit) {
                        },
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(modifier = Modifier.size(30.dp), color = Color.Black)
                }

            }
            else
            {
                // Invisible, zero-sized placeholder
                Box(
                    modifier = Modifier.background(Color.Transparent).alpha(0f).height(0.dp).width(0.dp),
                ) {
                }
            }

        }

}


//---------------------------
// MELVIVEX CASH HEADER LOGIC
//---------------------------
// When Melvivex Cash header is clicked, do we load and display the data or do we hide it?
private fun onMelvivexCashHeaderClicked(
    model: WalletViewModel,
    scope: CoroutineScope,
    closeBarCodeClicked: () ->Unit,
) {
    // Analytics fire only when switching to Melvivex Cash from another type: first a close event
    // for the previously selected type, then the open event.
    if (model.selectedType != WalletItemType.MELVIVEX_CASH) {
        WalletAnalytics.sendWalletItemCloseEvent(model.selectedType)
        WalletAnalytics.openKCSectionEvent()
    }
    // Works as a toggle. Example: with COUPONS open, a tap sends the coupons close event and the
    // open event, then sets selectedType and calls selectCategory for MELVIVEX_CASH. A second tap
    // sends nothing and calls resetSelection to collapse the section.
    if (model.selectedType == WalletItemType.MELVIVEX_CASH) {
        model.resetSelection()
    }
    else {
        model.selectedType = WalletItemType.MELVIVEX_CASH
        model.selectCategory(WalletItemType.MELVIVEX_CASH)
        scope.launch(Dispatchers.IO) {
        }
    }
    // Close BarCode Panel
    closeBarCodeClicked()

}

/**
 * Runs inside the header's content slot and rewrites the shared states on every recomposition.
 * When expanded, it selects its own card color, whitens the other two, sets its top padding to
 * 5.dp and the title gap to 20.dp. When collapsed, it restores 20.dp and 5.dp and whitens only its
 * own card.
 */
@Composable
private fun MelvivexCashHeaderContent(model: WalletViewModel, walletHeaderBottomPadding: MutableState<Dp>, melvivexCardColor: MutableState<Color>, couponsCardColor: MutableState<Color>, giftCardCardColor: MutableState<Color>, melvivexTopPadding: MutableState<Dp>, context: Context?) {
    if (model.melvivexCashItems.size == 0) { } // Case 1
    if (model.melvivexCashSelectedState.value == true) {                             // Case 2
        writeStateAndTrigger(melvivexCardColor, AppColors.getSelectedCardColor())
        writeStateAndTrigger(couponsCardColor, Color.White)
        writeStateAndTrigger(giftCardCardColor, Color.White)
        writeStateAndTrigger(melvivexTopPadding, 5.dp)
        walletHeaderBottomPadding.value = 20.dp

        // With items, the pager is followed by an add button; with none, an empty-state view is
        // shown instead. Both lead to the scanner.
        if (model.melvivexCashItems.size > 0) {
            HorizontalPagerScreen(model, Constants.MELVIVEX_CASH, model.melvivexCashItems)
            addMelvivexCashButton { onMelvivexCashAddClicked(context) }
        } else {
            noKohlscash { onMelvivexCashEmptyClicked(context) }
        }
    } else {
        // Only its own color is reset here, because each other section resets its own color when
        // it collapses.
        writeStateAndTrigger(melvivexTopPadding, 20.dp)
        walletHeaderBottomPadding.value = 5.dp
        writeStateAndTrigger(melvivexCardColor, Color.White)
    }
}

/**
 * Opens the scanner, then records the Melvivex Cash add click; the empty-state handler below does
 * the same.
 */
private fun onMelvivexCashAddClicked(context: Context?) {
    openScanner(context!!)
    WalletAnalytics.addKCClickEvent()
}

private fun onMelvivexCashEmptyClicked(context: Context?) {
    openScanner(context!!)
    WalletAnalytics.addKCClickEvent()
}

//---------------------------
// COUPONS HEADER LOGIC
//---------------------------
// When Coupons header is clicked, do we load and display the data or do we hide it?
private fun onCouponsHeaderClicked(
    model: WalletViewModel,
    scope: CoroutineScope,
    closeBarCodeClicked: () ->Unit,
) {
    // Same rule as the cash header: the close and open events fire only when switching to coupons
    // from another type.
    if (model.selectedType != WalletItemType.COUPONS) {
        WalletAnalytics.sendWalletItemCloseEvent(model.selectedType)
        WalletAnalytics.openCouponSectionvent()
    }
    // Unlike the other two handlers, this one calls closeBarCodeClicked only when coupons become
    // selected, not when they collapse.
    if (model.selectedType == WalletItemType.COUPONS) {
        model.resetSelection()
    } else {
        model.selectedType = WalletItemType.COUPONS
        model.selectCategory(WalletItemType.COUPONS)
        scope.launch(Dispatchers.IO) {
        }

        // Close BarCode Panel
        closeBarCodeClicked()
    }

}

/**
 * Follows the cash section's pattern, but it writes no title padding and its pager cards have no
 * click action.
 */
@Composable
private fun CouponsHeaderContent(
    model: WalletViewModel,
    couponsTopPadding: MutableState<Dp>,
    couponsCardColor: MutableState<Color>,
    melvivexCardColor: MutableState<Color>,
    giftCardCardColor: MutableState<Color>,
    context: Context?
) {
    if (model.couponItems.size == 0) {  } // Case 1
    if (model.couponsSelectedState.value == true) {                             // Case 2
        writeStateAndTrigger(couponsTopPadding, 5.dp)
        writeStateAndTrigger(couponsCardColor, AppColors.getSelectedCardColor())
        writeStateAndTrigger(melvivexCardColor, Color.White)
        writeStateAndTrigger(giftCardCardColor, Color.White)

        if (model.couponItems.size > 0) {
            HorizontalPagerScreen(model, Constants.COUPONS, model.couponItems)  // Show Coupons pager/cards
            addCouponButton { onCouponAddClicked(context) }
        } else {
            noCoupons { onCouponEmptyClicked(context) }
        }
    } else {
        writeStateAndTrigger(couponsTopPadding, 20.dp)
        writeStateAndTrigger(couponsCardColor, Color.White)
    }
}

/**
 * Opens the scanner and records the coupon add click; the empty-state handler below does the same.
 */
private fun onCouponAddClicked(context: Context?) {
    openScanner(context!!)
    WalletAnalytics.addCouponClickEvent()
}

private fun onCouponEmptyClicked(context: Context?) {
    openScanner(context!!)
    WalletAnalytics.addCouponClickEvent()
}

//---------------------------
// GIFT CARD HEADER LOGIC
//---------------------------
// When Gift Card header is clicked, do we load and display the data or do we hide it?
private fun onGiftCardHeaderClicked(
    model: WalletViewModel,
    closeBarCodeClicked: () ->Unit,
) {
    // The same toggle as the other headers, but without a coroutine scope; closeBarCodeClicked
    // runs on every tap.
    if(model.selectedType != WalletItemType.GIFT_CARD) {
        WalletAnalytics.sendWalletItemCloseEvent(model.selectedType)
        WalletAnalytics.openGiftCardSectionEvent()
    }

    if (model.selectedType == WalletItemType.GIFT_CARD) {
        model.resetSelection()
    } else {
        model.selectedType = WalletItemType.GIFT_CARD
        model.selectCategory(WalletItemType.GIFT_CARD)
    }

    // Close BarCode Panel
    closeBarCodeClicked()
}

/**
 * When expanded, it uses selected color and 5.dp for gift cards and whitens the other two cards.
 * When collapsed, it restores 20.dp and whitens only its own card, like the other sections.
 */
@Composable
private fun GiftCardHeaderContent(
    model: WalletViewModel,
    giftCardBottomPadding: MutableState<Dp>,
    melvivexCardColor: MutableState<Color>,
    couponsCardColor: MutableState<Color>,
    giftCardCardColor: MutableState<Color>,
    context: Context?,
) {

    if (model.giftCardItems.size == 0) {  } // Case 1

    if (model.giftCardSelectedState.value == true) {                             // Case 2
        writeStateAndTrigger(giftCardBottomPadding, 5.dp)
        writeStateAndTrigger(melvivexCardColor, Color.White)
        writeStateAndTrigger(couponsCardColor, Color.White)
        writeStateAndTrigger(giftCardCardColor, AppColors.getSelectedCardColor())
        model.helperLiveData

        // With items, the pager is shown with an add button; with none, an empty-state view is
        // shown. Both call openScanner.
        if (model.giftCardItems.isNotEmpty()) {
            HorizontalPagerScreen(model, Constants.GIFT_CARD, model.giftCardItems)  // Show Gift Card pager/cards
            addGiftCardButton { onGiftCardAddClicked(context) }

        } else {
            noGiftCard { onGiftCardEmptyClicked(context) }

        }
    } else {
        writeStateAndTrigger(giftCardBottomPadding, 20.dp)
        writeStateAndTrigger(giftCardCardColor, Color.White)
    }
}

/**
 * Opens the scanner and records the gift card add click; the empty-state handler below does the
 * same.
 */
private fun onGiftCardAddClicked(context: Context?) {
    openScanner(context!!)
    WalletAnalytics.addGiftCardClickEvent()
}

private fun onGiftCardEmptyClicked(context: Context?) {
    openScanner(context!!)
    WalletAnalytics.addGiftCardClickEvent()
}

//---------------------------------------
// HORIZONTAL PAGER CARD STACK LOGIC
//---------------------------------------
@OptIn(ExperimentalPagerApi::class)
@Composable
fun HorizontalPagerScreen(walletViewModel: WalletViewModel, from: Int, walletData: List<WalletItem>) {

    // The activity, or null, is used by the cash and gift card click handlers to start deletion.
    val context = LocalContext.current.asActivityOrNull()
    // Remembered pager state; its currentPage drives the swipe analytics and the indicator below.
    val pagerState = rememberPagerState()
    val scope = rememberCoroutineScope()
    // This position is remembered across compositions and starts at -1. The first page seen
    // is recorded without an event, and every later page change sends a swipe event.
    var currentPosition by remember { mutableStateOf(-1) }

    // count equals the list size, so an empty list renders no pages.
    HorizontalPager(
        count = walletData.size,
        state = pagerState,
    ) { page ->
        if (page < walletData.size) {
        // from selects which card view and swipe event are used. A value other than the three
        // constants renders an empty page.
        when (from) {

            Constants.MELVIVEX_CASH -> {
                val item = walletData[page]
                // Tapping a cash card starts deletion of that item through
                // onMelvivexCashItemClicked.
                melvivexCashCardView(item, page) {
                    onMelvivexCashItemClicked(walletViewModel, item, context)
                }

                // Compares the pager's currentPage, not this page's index, so when several pages
                // compose in one pass only the first one sees the change. Example: a swipe from
                // page 0 to 1 makes currentPage 1 differ from the stored 0, which sends one event
                // and stores 1.
                if (pagerState.currentPage != currentPosition) {
                    if (currentPosition != -1) {
                        WalletAnalytics.swipeMelvivexCashEvent()
                    }
                    currentPosition = pagerState.currentPage
                }
            }

            Constants.COUPONS -> {
                // Coupon cards take no click action, so they cannot be deleted from here.
                couponCardView(walletData[page], page)

                if (pagerState.currentPage != currentPosition) {
                    if (currentPosition != -1) {
                        WalletAnalytics.swipeCouponCardEvent()
                    }
                    currentPosition = pagerState.currentPage
                }
            }

            Constants.GIFT_CARD -> {
                val item = walletData[page]
                GiftCardItemView(item, page) {
                    onGiftCardItemClicked(walletViewModel, item, context)
                }

                if (pagerState.currentPage != currentPosition) {
                    if (currentPosition != -1) {
                        WalletAnalytics.swipeGiftCardEvent()
                    }
                    currentPosition = pagerState.currentPage
                }
            }

        }
    }
}
    // The indicator dots appear only for two or more items.
    if (walletData.size > 1) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            HorizontalPagerIndicator(pagerState = pagerState, modifier = Modifier.padding(10.dp))
        }
    }
}

// These are the approptiate call backs (deletes items when clicked)
private fun onMelvivexCashItemClicked(model: WalletViewModel, item: WalletItem, context: Context?) {
    // A tap on a card deletes it; both handlers pass the context on to deleteWalletItem.
    deleteWalletItem(model, item, context!!)
}

private fun onGiftCardItemClicked(model: WalletViewModel, item: WalletItem, context: Context?) {
    deleteWalletItem(model, item, context!!)
}

/**
 * There are three outcomes. A success response with a FragmentActivity removes the item, reloads
 * its category, shows a success dialog and clears the cached offers. A non-null response with a
 * FragmentActivity goes through error handling. Anything else, including a null response, shows a
 * network error dialog.
 */
private fun processDeleteWalletItemResponse(model: WalletViewModel, walletResponse: WalletResponse?, walletItem: WalletItem?, context : Context?) {

    // IF THE WALLET ITEM WAS SUCCESSFULLY DELETED
    if (walletResponse != null && walletResponse.isSuccess && context is FragmentActivity) {

        // REMOVE THE WALLET ITEM FROM THE MODEL
        walletItem?.let {
            val itemId = walletItem.id
            // The item is first removed from the model; the reload below then refreshes only its
            // category.
            model.removeItem(itemId)

            // Maps the item's type string to the category to reload. Any unrecognized type falls
            // back to COUPONS, the same as offer.
            val type = when (walletItem.typeOfWalletItem) {
                "kohlscash" -> WalletItemType.MELVIVEX_CASH
                "giftcard" -> WalletItemType.GIFT_CARD
                "offer" -> WalletItemType.COUPONS
                else -> WalletItemType.COUPONS
            }

            // REFRSH DATA (ONLY CATEGORY)
            model.viewModelScope.launch {
                // Runs in viewModelScope, so the reload is not tied to this screen's composition.
                // launch returns immediately, so the success dialog below is shown while the
                // reload runs. isDecryptDataCall is false here, unlike in the initial load.
                model.loadWalletData(
                    isRemedyWalletFlow = false,
                    isDecryptDataCall = false,
                    walletItemType = type,
                    context = context
                )
            }

        }

        Dialog.showDialog(
            "Wallet Delete Success",
            "This item has been deleted from the wallet",
            context,
            "OK",
            null,
            false,
            false
        )

        // CLEAR OFFER CACHE
        MelvivexPhoneApplication.getInstance().preferenceHelper.clearOffersAndPromoCodeInWallet()

    }
    else if (walletResponse != null && context is FragmentActivity) {

        // WALLET RESPONCE ERROR PROCESSING

        if (walletResponse.errors != null && walletResponse.errors.size > 0) {

            // Only the first error entry is examined, and its errorCode string is parsed with
            // toInt.
            val errorCode = walletResponse.errors[0].errorCode
            val code = errorCode.toInt()
            if (code == 4)
            {
                // Error code 4 requires authentication
                UtilityMethods.handleAuthError(context, true, false)
                // Returning here skips the HTTP status check below, so no failure dialog follows
                // the auth handling.
                return
            }
        }
        // When the first error code is not 4, the HTTP response code decides. Any error type other
        // than an authentication error shows the failure dialog and returns; an authentication
        // error falls through to handleAuthError.
        if (UtilityMethods.getErrorType(walletResponse.httpResponseCode)
           != ErrorType.AUTHENTICATION_ERROR
       ) {
            Dialog.showDialog(
                "Wallet Delete Failure",
                "An error occured when deleting this wallet item.",
                context,
                "OK",
                null,
                false,
                false
            )
            return
        }
        UtilityMethods.handleAuthError(context, true, false)

    } else {

            // Reached when walletResponse is null or context is not a FragmentActivity.
            Dialog.showDialog(
            "Network Error",
            "Please try again later.",
            context as FragmentActivity,
            "OK",
            null,
            false,
            false
            )
    }
}

/**
 * Opens the scanner on the application's current activity only when it is a HomeActivity.
 * Otherwise no scanner opens, but the scanner-open analytics event is still sent.
 */
fun openScanner(context: Context) {

    val activity = MelvivexPhoneApplication.getInstance().currentActivity
    val homeActivity: HomeActivity? = activity as? HomeActivity
    homeActivity?.openScanner(1001, false, false)
    AnalyticsHelper.sendAnalyticsOnScannerOpen("scanner:mykohls")
}
