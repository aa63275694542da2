/*
 * Builds the coupons screen of cart and checkout in Jetpack Compose: a modal bottom sheet wraps a
 * Scaffold whose top bar and bottom return button both call back to the host, and whose body is a
 * lazy list driven by CouponsViewModel flows. CouponsCardContent collects uiStateFlow and
 * loadingState. It renders a Loaded state as the kcList card group followed by the offerList
 * cards, and an Error state as a line of error text. The list always ends with the manual entry
 * section from addManuallyOrScanCompose. Info icons on cards first write the sheet's text into
 * saveable state, then open the sheet, and guestUserViewCompose appears only while kcEnabledState
 * is false. User actions flow back into the ViewModel, and every button and text field registers
 * touch, keyboard and focus listeners under a fixed component name.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.coupons_card

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.BottomAppBar
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.melvivex_cash_card.melvivexCashCard
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.melvivex_cash_card.melvivexCashCartControlView
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.sections.melvivex_cash_card.stackedChildMelvivexCashCard
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.core.view.ui.component.ShowProgressDialog
import com.melvivex.mcommerce.opal.core.view.ui.component.TopAppBarSection
import com.solvolia.nudetect.ListenerConfiguration
import com.solvolia.nudetect.NuDetectListener
import com.solvolia.nudetect.UIComponentState
import com.solvolia.nudetect.registerListeners
import kotlinx.coroutines.launch
import theme2.InterFonts.melvivexInterTypography as kohlsInterTypography
import unnamed.ShowBottomSheet as showBottomSheet


/**
 * Lays out a full-width grey strip with the sign-in prompt on the left 70 percent and a button on
 * the right 30 percent. The two fractions add up to the full width, so the Box's start-aligned and
 * end-aligned columns sit side by side without overlapping. The caller decides what signing in
 * does through onSignInButtonClick.
 */
@Composable
fun guestUserViewCompose(onSignInButtonClick: () -> Unit) {

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.color_f5f5f5))
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(.7f)
                .align(Alignment.CenterStart)
                .padding(
                    start = dimensionResource(id = R.dimen.cnc_common_padding_16dp),
                    top = dimensionResource(id = R.dimen.cnc_common_padding_16dp),
                    end = dimensionResource(id = R.dimen.cnc_common_padding_0dp),
                    bottom = dimensionResource(id = R.dimen.cnc_common_padding_16dp)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // maxLines = 2 caps the prompt, so longer text is cut at the second line instead of
            // making the strip taller.
            Text(
                stringResource(id = R.string.sign_in_to_see_melvivex_cash_and_coupon_text),
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Left,
                maxLines = 2,
                style = kohlsInterTypography().subtitle2,
                modifier = Modifier.fillMaxWidth()
            )
        }
        Column(
            modifier = Modifier
                .fillMaxWidth(.3f)
                .align(Alignment.CenterEnd)
                .padding(
                    start = dimensionResource(id = R.dimen.cnc_common_padding_0dp),
                    top = dimensionResource(id = R.dimen.cnc_common_padding_16dp),
                    end = dimensionResource(id = R.dimen.cnc_common_padding_16dp),
                    bottom = dimensionResource(id = R.dimen.cnc_common_padding_16dp)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // RoundedCornerShape(50) is a percentage, which gives a pill shape at any button
            // height. The click only forwards to onSignInButtonClick. registerListeners tags the
            // button with a fixed component name and enables touch, keyboard and focus listening,
            // the same three types used by every other button and field in this file.
            Button(
                onClick = {
                    onSignInButtonClick()
                },
                modifier = Modifier
                    .align(Alignment.End)
                    .registerListeners(
                        UIComponentState(
                            "guestSignInMelvivexCashAndCouponsButton",
                        ),
                        ListenerConfiguration.Builder()
                            .add(NuDetectListener.ListenerType.NDS_LISTEN_TOUCH)
                            .add(NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD)
                            .add(NuDetectListener.ListenerType.NDS_LISTEN_FOCUS)
                            .build()
                    ),
                shape = RoundedCornerShape(50),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.Black,
                    contentColor = Color.White
                ),
                content = CouponsCardSingletons.signInButton
            )
        }
    }
}

/**
 * Hosts the coupons screen: a progress dialog while loading, then the bottom sheet layout around
 * the Scaffold. returnToCartButtonText must be a string resource id, since it is passed straight
 * to stringResource in the bottom bar.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun CouponsCardContent(
    couponsViewModel: CouponsViewModel,
    onScanIconClick: () -> Unit,
    onBackPressed: () -> Unit,
    returnToCartButtonText: Int
) {

    // Controls whether the kcList group shows one card per entry (true) or a single stacked card
    // (false). It uses remember, not rememberSaveable, so it falls back to collapsed when the
    // activity is recreated, unlike the sheet text below.
    val expanded = remember { mutableStateOf(false) }
    // Both flows are collected as Compose state, so any new emission from the ViewModel recomposes
    // this function.
    val couponsState = couponsViewModel.uiStateFlow.collectAsState().value
    val isLoading = couponsViewModel.loadingState.collectAsState().value
    // The dialog is drawn in addition to the screen, not instead of it, so the list below still
    // composes while loading.
    if (isLoading) ShowProgressDialog()
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val sheetOpenState = ModalBottomSheetValue.Hidden
    // The sheet starts hidden, and skipHalfExpanded = true makes show() go straight to fully
    // expanded instead of stopping halfway.
    val sheetState = rememberModalBottomSheetState(sheetOpenState, skipHalfExpanded = true)
    // The sheet's body and title are saveable, so an open sheet keeps its text across recreation.
    // The title is nullable because the kcList cards pass null for it.
    var infoContent by rememberSaveable { mutableStateOf("") }
    var infoTitle by rememberSaveable { mutableStateOf<String?>("") }
    // Shared by every info icon. The text is written before show() is launched, so the sheet
    // content recomposes with the new values. Sheet state changes suspend, which is why they run
    // in the coroutine scope tied to this composition.
    val infoIconClickable: (String, String?) -> Unit = { content, title ->
        infoContent = content
        infoTitle = title
        coroutineScope.launch {
            sheetState.show()
        }
    }

    // Passed into the sheet content so the sheet's own close action can hide it. hide() suspends,
    // so it also runs in the composition's scope.
    val closeBottomSheetClickable: () -> Unit = {
        coroutineScope.launch {
            sheetState.hide()
        }
    }
    val shape = RoundedCornerShape(
        topStart = dimensionResource(id = R.dimen.cnc_common_padding_15dp),
        topEnd = dimensionResource(id = R.dimen.cnc_common_padding_15dp)
    )
    ModalBottomSheetLayout(
        sheetState = sheetState, sheetShape = shape,
        sheetContent = {
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                // Reads infoContent and infoTitle, so the sheet always shows whatever the last
                // info icon wrote.
                showBottomSheet(infoContent, infoTitle, closeBottomSheetClickable)
            }
        }) {
        Scaffold(
            topBar = {
                TopAppBarSection {
                    onBackPressed()
                }
            },
            bottomBar = {
                BottomAppBarCompose(couponsViewModel, { onBackPressed() }, returnToCartButtonText)
            },
            content = { padding ->
                Column(
                    modifier = Modifier.background(Color.White),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The header and sub message exist only for a Loaded state. Error and any
                    // other state skip straight to the list.
                    if (couponsState is CouponsViewModel.CouponsState.Loaded) {
                        // Rebuilt on every recomposition of this block from the loaded data and
                        // the current context.
                        val headSubHeadMsg: CouponsViewModel.InformativeMessageData =
                            couponsViewModel.buildInformativeMessage(couponsState.data, context)
                        // Shown only when the message is non-empty and kcEnabledState is true, so
                        // a guest never sees it, even when the ViewModel builds one.
                        if (headSubHeadMsg.headerMessage.isNotEmpty() && couponsViewModel.kcEnabledState.value) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.Top
                            ) {
                                Text(
                                    text = headSubHeadMsg.headerMessage,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .absolutePadding(
                                            left = dimensionResource(id = R.dimen.cnc_common_padding_16dp),
                                            top = dimensionResource(id = R.dimen.cnc_common_padding_16dp),
                                            right = dimensionResource(id = R.dimen.cnc_common_padding_16dp),
                                            bottom = dimensionResource(id = R.dimen.cnc_common_padding_8dp)
                                        ),
                                    fontWeight = FontWeight.Medium,
                                    textAlign = TextAlign.Center,
                                    style = kohlsInterTypography().subtitle1,
                                )
                            }
                        }

                        // Uses the same two conditions as the header but checks them separately,
                        // so an empty header with a non-empty sub message still shows the sub
                        // message on its own.
                        if (headSubHeadMsg.subMessage.isNotEmpty() && couponsViewModel.kcEnabledState.value) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.Center,
                                verticalAlignment = Alignment.Top
                            ) {
                                Text(
                                    text = headSubHeadMsg.subMessage,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .absolutePadding(
                                            left = dimensionResource(id = R.dimen.cnc_common_padding_16dp),
                                            right = dimensionResource(id = R.dimen.cnc_common_padding_16dp),
                                            bottom = dimensionResource(id = R.dimen.cnc_common_padding_8dp)
                                        ),
                                    textAlign = TextAlign.Center,
                                    style = kohlsInterTypography().body2,
                                )
                            }
                        }
                    }

                    // The bottom padding uses the same cnc_bottom_bar_height dimension that
                    // BottomAppBarCompose gives its bar, so the end of the list can scroll clear
                    // of the bar.
                    Row(
                        modifier = Modifier.padding(
                            top = dimensionResource(id = R.dimen.cnc_common_padding_0dp),
                            bottom = dimensionResource(id = R.dimen.cnc_bottom_bar_height)
                        ),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The list state is remembered here, so the scroll position is kept across
                        // recompositions of this screen.
                        LazyColumn(state = rememberLazyListState()) {
                            // Guest
                            if (!couponsViewModel.kcEnabledState.value) {
                                // The sign-in strip is the first list item whenever kcEnabledState
                                // is false, whatever the coupons state is.
                                item {
                                    guestUserViewCompose {
                                        // The cast requires this composition's context to be a
                                        // FragmentActivity; any other context type throws
                                        // ClassCastException when the button is pressed.
                                        UtilityMethods.launchSignIn(context as FragmentActivity, true, false)
                                    }
                                }
                            }

                            if (couponsState is CouponsViewModel.CouponsState.Loaded) {
                                // The `coupons` list feeds the Kohl's Cash cards below. The
                                // `melvivexCash` list further down feeds the coupon cards.
                                if (couponsState.data.kcList.isNotEmpty()) {
                                    // The title is emitted once for the group, and only when
                                    // kcList has entries.
                                    item { CouponsCardSingletons.melvivexCashTitle(this) }

                                    // Expanded: one list item per entry. Each card gets
                                    // combineKcData of a single-entry list and applies only that
                                    // entry on click. With three entries the user sees three cards
                                    // and can apply them one at a time.
                                    if (expanded.value) {
                                        items(couponsState.data.kcList) { melvivexCash ->
                                            melvivexCashCard(
                                                kcData = couponsViewModel.combineKcData(listOf(melvivexCash)),
                                                withPadding = false,
                                                useTodayText = true,
                                                onCardClick = { couponsViewModel.applyKcCoupons(listOf(melvivexCash)) },
                                                onInfoIconClick = {
                                                    infoIconClickable(context.getString(R.string.kc_info_content), null)
                                                }
                                            )
                                        }
                                    } else {
                                        // Collapsed: the whole group is a single list item.
                                        // combineKcData merges every entry into the data for one
                                        // card, and applying from that card passes the full
                                        // kcList.
                                        item {
                                            val data = couponsViewModel.combineKcData(couponsState.data.kcList)
                                            // The stack is asked for one layer per entry; for
                                            // example, a kcList of 3 gives layers at index 0, 1
                                            // and 2.
                                            val card = couponsState.data.kcList.size
                                            Row(
                                                modifier = Modifier.padding(
                                                    start = dimensionResource(id = R.dimen.cnc_card_padding_start),
                                                    end = dimensionResource(id = R.dimen.cnc_card_padding_end)
                                                ),
                                                horizontalArrangement = Arrangement.Start,
                                                verticalAlignment = Alignment.Top
                                            ) {
                                                // The first card is the full Kohl's Cash card, the rest are stacked behind it
                                                CardStack(
                                                    { index ->
                                                        if (index == 0) {
                                                            // Index 0 is the only interactive layer. Its click
                                                            // applies all entries at once, and its info icon
                                                            // opens the sheet with the kc_info_content text and
                                                            // no title.
                                                            melvivexCashCard(
                                                                kcData = data,
                                                                withPadding = false,
                                                                useTodayText = true,
                                                                onCardClick = {
                                                                    couponsViewModel.applyKcCoupons(couponsState.data.kcList)
                                                                },
                                                                onInfoIconClick = {
                                                                    infoIconClickable(
                                                                        context.getString(R.string.kc_info_content),
                                                                        null
                                                                    )
                                                                }
                                                            )
                                                        } else {
                                                            // Higher indices get the same combined data but no
                                                            // click or info handler.
                                                            stackedChildMelvivexCashCard(kcData = data)
                                                        }
                                                    },
                                                    card,
                                                    dimensionResource(id = R.dimen.cnc_stacked_card_elevation),
                                                    dimensionResource(id = R.dimen.cnc_common_padding_10dp)
                                                )
                                            }
                                        }
                                    }
                                    // Always emitted after the cards as the group's footer. More
                                    // than one entry shows the expand/collapse control. Exactly
                                    // one entry shows a 16dp spacer instead, since there is
                                    // nothing to stack or spread out.
                                    item {
                                        if (couponsState.data.kcList.size > 1) {
                                            Row(
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .padding(bottom = dimensionResource(id = R.dimen.cnc_common_padding_16dp)),
                                                horizontalArrangement = Arrangement.Center,
                                                verticalAlignment = Alignment.CenterVertically
                                            ) {
                                                // The control receives the same expanded state that
                                                // it flips, so the list switches between the stacked
                                                // card and per-entry cards on the next
                                                // recomposition. If the list later shrinks to one
                                                // entry while expanded, the control disappears and
                                                // expanded stays true, which still renders the
                                                // single card.
                                                melvivexCashCartControlView(expanded) {
                                                    expanded.value = !expanded.value
                                                }
                                            }
                                        } else {
                                            Spacer(
                                                modifier = Modifier
                                                    .height(dimensionResource(id = R.dimen.cnc_common_padding_16dp))
                                                    .align(Alignment.CenterVertically)
                                            )
                                        }
                                    }
                                }
                                // Offers are listed after the kcList group under their own header,
                                // and only when offerList has entries.
                                if (couponsState.data.offerList.isNotEmpty()) {
                                    item {
                                        CouponsCardSingletons.couponsHeader(this)
                                    }
                                    // Items are identified by position only. A new
                                    // CouponCardRenderer is built for each index from the whole
                                    // offer list, the ViewModel and the shared info handler, then
                                    // invoked with the item scope and that index.
                                    items(couponsState.data.offerList.size) { index ->
                                        CouponCardRenderer(couponsState.data.offerList, couponsViewModel, infoIconClickable)(this, index)
                                    }
                                }
                            } else if (couponsState is CouponsViewModel.CouponsState.Error) {
                                // The error message takes the place of both card groups, but the
                                // manual entry item below is still added.
                                item {
                                    Row(
                                        modifier = Modifier.fillMaxWidth(),
                                        horizontalArrangement = Arrangement.Center,
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        Text(
                                            text = couponsState.message,
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .absolutePadding(
                                                    left = dimensionResource(id = R.dimen.cnc_card_padding_start),
                                                    top = dimensionResource(id = R.dimen.cnc_common_padding_0dp),
                                                    right = dimensionResource(id = R.dimen.cnc_card_padding_end),
                                                    bottom = dimensionResource(id = R.dimen.cnc_common_padding_2dp)
                                                ),
                                            color = colorResource(id = R.color.upload_error),
                                            fontWeight = FontWeight.Medium,
                                            textAlign = TextAlign.Left,
                                            style = kohlsInterTypography().subtitle2
                                        )
                                    }
                                }
                            }

                            // Added for every state, including loading and error, so a code can
                            // always be typed or scanned.
                            item {
                                // Scanning is left to the screen's onScanIconClick, while apply
                                // goes to the ViewModel's onApplyClicked with this composition's
                                // context.
                                addManuallyOrScanCompose(
                                    couponsViewModel,
                                    { onScanIconClick() },
                                    { couponsViewModel.onApplyClicked(context) }
                                )

                                // Adds 200dp of empty space after the entry section, on top of the
                                // bar-height padding on the surrounding Row.
                                Spacer(modifier = Modifier.padding(bottom = 200.dp))
                            }
                        }
                    }
                }
            }
        )
    }
}

/**
 * A fixed-height bottom bar holding the single return button. Its height dimension is the one
 * CouponsCardContent uses to pad the bottom of its list.
 */
@Composable
fun BottomAppBarCompose(
    couponsViewModel: CouponsViewModel,
    returnToCartButtonClick: () -> Unit,
    returnToCartButtonText: Int
) {
    val value = couponsViewModel.uiStateFlow.collectAsState().value

    BottomAppBar(
        modifier = Modifier.height(dimensionResource(R.dimen.cnc_bottom_bar_height)),
        backgroundColor = Color.White,
        contentColor = Color.Black
    ) {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(id = R.dimen.cnc_common_padding_16dp)),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Uses the same listener setup as the other buttons, under its own component name. The
            // fixed width keeps the button the same size whatever the label length.
            Button(
                onClick = { returnToCartButtonClick() },
                modifier = Modifier
                    .width(dimensionResource(R.dimen.cnc_return_to_cart_button_width))
                    .align(Alignment.CenterHorizontally)
                    .registerListeners(
                        UIComponentState(
                            "returnToCartButton",
                        ),
                        ListenerConfiguration.Builder()
                            .add(NuDetectListener.ListenerType.NDS_LISTEN_TOUCH)
                            .add(NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD)
                            .add(NuDetectListener.ListenerType.NDS_LISTEN_FOCUS)
                            .build()
                    ),
                shape = RoundedCornerShape(50),
                border = BorderStroke(2.dp, Color.Black),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.White,
                    contentColor = Color.Black
                )
            ) {
                // stringResource throws Resources.NotFoundException if returnToCartButtonText is
                // not a valid string id.
                Text(
                    text = stringResource(returnToCartButtonText), modifier = Modifier.padding(
                        start = dimensionResource(R.dimen.cnc_common_padding_2dp),
                        top = dimensionResource(R.dimen.cnc_common_padding_6dp),
                        end = dimensionResource(R.dimen.cnc_common_padding_2dp),
                        bottom = dimensionResource(R.dimen.cnc_common_padding_6dp)
                    ), fontWeight = FontWeight.Bold, textAlign = TextAlign.Center,
                    style = kohlsInterTypography().subtitle2
                )
            }
        }

    }
}

/**
 * Builds the manual entry section: an optional error line, then a left 75 percent column with the
 * code field, plus a second numeric field when applyEnabled is true. A right 25 percent column
 * holds the Add button. The field values are read from the ViewModel and written back to it on
 * every keystroke, so the ViewModel holds what the user typed.
 */
@Composable
fun addManuallyOrScanCompose(
    couponsViewModel: CouponsViewModel,
    onScanIconClick: () -> Unit,
    onAddButtonClick: () -> Unit
) {
    // Both values are read from composition locals here, outside the click lambda, because
    // composition locals can only be read during composition. The keyboard controller is nullable,
    // which is why the click handler uses a safe call on it.
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Comes from a flow separate from the coupons state's own Error message. An empty string means
    // no error and hides the row.
    val errorMessage = couponsViewModel.errorMessageFlow.collectAsState().value
    // Without braces the if covers only the Row, so the Box below is always drawn.
    if (errorMessage.isNotEmpty())
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = errorMessage, modifier = Modifier
                    .fillMaxWidth()
                    .absolutePadding(
                        left = dimensionResource(id = R.dimen.cnc_card_padding_start),
                        top = dimensionResource(id = R.dimen.cnc_common_padding_16dp),
                        right = dimensionResource(id = R.dimen.cnc_card_padding_end),
                        bottom = dimensionResource(id = R.dimen.cnc_common_padding_0dp)
                    ),
                color = colorResource(id = R.color.upload_error),
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Left,
                style = kohlsInterTypography().subtitle2
            )
        }
    // Holds a start-aligned column and an end-aligned column; their widths of 0.75 and 0.25 fill
    // the full width together.
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        Column(modifier = Modifier
            .fillMaxWidth(.75f)
            .padding(
                start =
                dimensionResource(id = R.dimen.cnc_card_padding_start),
                top =
                dimensionResource(id = R.dimen.cnc_common_padding_16dp),
                end =
                dimensionResource(id = R.dimen.cnc_common_padding_0dp),
                bottom =
                dimensionResource(id = R.dimen.cnc_common_padding_16dp),
            )
            .align(Alignment.TopStart),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            Text(
                text = stringResource(R.string.add_melvivex_cash_and_coupons_text),
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Left,
                style = kohlsInterTypography().subtitle2
            )

            Text(
                text = stringResource(id = R.string.wallet_enter_code),
                modifier = Modifier.padding(
                    top =
                    dimensionResource(id = R.dimen.cnc_common_padding_8dp),
                    bottom =
                    dimensionResource(id = R.dimen.cnc_common_padding_2dp),
                ),
                textAlign = TextAlign.Left,
                style = kohlsInterTypography().body2
            )
            // A controlled field: it shows couponCode.value, and every edit goes through
            // onCouponCodeChanged, so if the ViewModel changes or rejects the input, the field
            // shows that result. The same couponCode holder is passed to the listener's component
            // state, and the trailing scan icon calls onScanIconClick.
            OutlinedTextField(
                value = couponsViewModel.couponCode.value,
                onValueChange = { couponsViewModel.onCouponCodeChanged(it) },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(dimensionResource(id = R.dimen.cnc_edit_text_height))
                    .registerListeners(
                        UIComponentState(
                            "addMelvivexCashOrCouponInputText",
                            couponsViewModel.couponCode
                        ),
                        ListenerConfiguration.Builder()
                            .add(NuDetectListener.ListenerType.NDS_LISTEN_TOUCH)
                            .add(NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD)
                            .add(NuDetectListener.ListenerType.NDS_LISTEN_FOCUS)
                            .build()
                    ),
                textStyle = kohlsInterTypography().body2,
                trailingIcon = {
                    Icon(
                        painter = painterResource(R.drawable.ic_scan_barcode_black),
                        contentDescription = "scan to add coupon or melvivex cash",
                        modifier = Modifier.clickable(onClick = { onScanIconClick() })
                    )
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Text
                ),
                singleLine = true,
                colors = TextFieldDefaults.textFieldColors(backgroundColor = Color.White)
            )

            // The second field and its label appear only while applyEnabled is true. When they are
            // hidden, the left column gets shorter.
            if (couponsViewModel.applyEnabled.value) {
                Text(
                    text = stringResource(id = R.string.wallet_hint_pin),
                    modifier = Modifier.padding(
                        top =
                        dimensionResource(id = R.dimen.cnc_common_padding_8dp),
                        bottom =
                        dimensionResource(id = R.dimen.cnc_common_padding_2dp),
                    ),
                    textAlign = TextAlign.Left,
                    style = kohlsInterTypography().body2
                )
                // Follows the same controlled pattern as the code field, backed by amountInput and
                // onAmountChanged, and opens a numeric keyboard.
                OutlinedTextField(
                    value = couponsViewModel.amountInput.value,
                    onValueChange = { couponsViewModel.onAmountChanged(it) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(dimensionResource(id = R.dimen.cnc_edit_text_height))
                        .registerListeners(
                            UIComponentState(
                                "addMelvivexCashOrCouponPinInputText",
                                couponsViewModel.amountInput
                            ),
                            ListenerConfiguration.Builder()
                                .add(NuDetectListener.ListenerType.NDS_LISTEN_TOUCH)
                                .add(NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD)
                                .add(NuDetectListener.ListenerType.NDS_LISTEN_FOCUS)
                                .build()
                        ),
                    textStyle = kohlsInterTypography().body2,
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number
                    ),
                    singleLine = true,
                    colors = TextFieldDefaults.textFieldColors(backgroundColor = Color.White)
                )
            }
        }

        // Aligned BottomEnd so the button lines up with the bottom of the last field in the left
        // column, whether one or two fields are shown.
        Column(
            modifier = Modifier
                .fillMaxWidth(.25f)
                .padding(
                    start = dimensionResource(id = R.dimen.cnc_common_padding_0dp),
                    top = dimensionResource(id = R.dimen.cnc_common_padding_8dp),
                    end = dimensionResource(id = R.dimen.cnc_common_padding_16dp),
                    bottom = dimensionResource(id = R.dimen.cnc_common_padding_16dp)
                )
                .align(Alignment.BottomEnd)
        ) {
            // The keyboard is hidden and focus is cleared with force = true before the callback
            // runs. Clearing with force takes focus away from the text fields even if a focused
            // element would otherwise keep it, and the keyboard is already down when the result of
            // applying appears.
            Button(
                onClick = {
                    keyboardController?.hide();
                    focusManager.clearFocus(force = true);
                    onAddButtonClick()
                },
                modifier = Modifier
                    .align(Alignment.End)
                    .registerListeners(
                        UIComponentState(
                            "addMelvivexCashOrCouponButton",
                        ),
                        ListenerConfiguration.Builder()
                            .add(NuDetectListener.ListenerType.NDS_LISTEN_TOUCH)
                            .add(NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD)
                            .add(NuDetectListener.ListenerType.NDS_LISTEN_FOCUS)
                            .build()
                    ),
                shape = RoundedCornerShape(50),
                border = BorderStroke(2.dp, Color.Black),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.White,
                    contentColor = Color.Black
                ),
                content = CouponsCardSingletons.addButton
            )
        }
    }
}
