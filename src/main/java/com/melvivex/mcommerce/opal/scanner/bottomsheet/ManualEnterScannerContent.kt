/*
 * Builds a two-tab bottom sheet where a user types a product barcode or a coupon, store cash or
 * gift card code by hand. BottomSheetWithTabs stacks TopBarManualScan above a TabRow and a
 * HorizontalPager that share one pager state, so taps and swipes both change the page. Both tab
 * contents read and write the same barcode input and error flags on MelvivexScannerViewModel, and
 * each tab page calls clearScanState when it is composed. The Products Submit goes through
 * processBarcodeDataForPdp, which records a ScanResult and asks PdpBottomSheetViewModel to look
 * the barcode up. The coupon Submit goes through processBarcodeDataCouponGiftCardKC, which sorts
 * the code into a label and source and then launches addWalletItem, which either opens sign-in or
 * adds the item to the wallet.
 */
package com.melvivex.mcommerce.opal.scanner.bottomsheet

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.EXVerificationUtility
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO
import com.melvivex.mcommerce.opal.fraud.tmxTextFieldWrapper
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.GrabBar
import com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.PdpBottomSheetViewModel
import com.melvivex.mcommerce.opal.scanner.view.ScanResultHandler
import com.melvivex.mcommerce.opal.scanner.view.WalletScannerUIHelper
import com.melvivex.mcommerce.opal.scanner.viewmodels.MelvivexScannerViewModel
import com.melvivex.mcommerce.opal.signinbottomsheet.SignInBottomSheetState
import app.ui.dimens.Dimens
import colors.AppColors
import theme2.InterFonts
import kotlinx.coroutines.launch
import scan.ScanResult

/**
 * Entry point: Slides in the Manual Scanner/Enter bottom sheet
 * @param tabIndex Pass 0 for the Products tab, or 1 for the Coupons & Gift Cards tab
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalPagerApi::class)
@Composable
fun BottomSheetWithTabs(
    scannerViewModel: MelvivexScannerViewModel,
    pdpBottomSheetViewModel: PdpBottomSheetViewModel,
    tabIndex: Int, // 0 for Products, 1 for Coupons & Gift Cards
    closeManualScanBottomSheet: () -> Unit,
    onNavToScanner: () -> Unit
) {
    // The sheet starts Expanded, and sheetGesturesEnabled is false below, so it cannot be dragged
    // closed; the top bar's back and close callbacks are the exits shown here.
    val modalBottomSheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Expanded)
    val coroutineScope = rememberCoroutineScope()
    // The pager opens on tabIndex, and the TabRow's selectedTabIndex reads pagerState.currentPage,
    // so the highlighted tab follows the pager whether the page changed by a tap or a swipe.
    val pagerState = rememberPagerState(initialPage = tabIndex)
    val localSoftwareKeyboardController = LocalSoftwareKeyboardController.current
    ModalBottomSheetLayout(
        sheetState = modalBottomSheetState, sheetContent = {
            TopBarManualScan(closeManualScanBottomSheet, onNavToScanner)
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The order of these titles must match the page numbers handled in the when below
                // (0 products, 1 coupons) and the meaning of tabIndex; count is taken from this
                // list's size.
                val tabs = listOf("Products", "Coupons & Gift Cards")
                // indicator and divider are empty, so the only mark of selection is the white pill
                // background that each Tab's modifier sets for the current page.
                TabRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(8.dp)
                        .height(40.dp)
                        .clip(RoundedCornerShape(50.dp)),
                    selectedTabIndex = pagerState.currentPage,
                    backgroundColor = AppColors.lightBackground(),
                    indicator = {},
                    divider = {}
                ) {
                    tabs.forEachIndexed { index, title ->
                        Tab(
                            modifier = when (pagerState.currentPage == index) {
                                // The selected tab gets a white rounded background inside the
                                // row's light background; the others reuse the row colour, so only
                                // the selected pill stands out.
                                true -> {
                                    Modifier
                                        .padding(4.dp)
                                        .height(32.dp)
                                        .clip(RoundedCornerShape(50.dp))
                                        .background(Color.White)
                                }

                                else -> {
                                    Modifier
                                        .padding(4.dp)
                                        .height(32.dp)
                                        .clip(RoundedCornerShape(50.dp))
                                        .background(AppColors.lightBackground())
                                }
                            },
                            selected = pagerState.currentPage == index,

                            onClick = {
                                coroutineScope.launch {
                                    // animateScrollToPage is a suspend call, so it runs in the
                                    // composable's coroutine scope; currentPage changes as the
                                    // pager moves, which recomposes the TabRow's selection.
                                    pagerState.animateScrollToPage(index)
                                }
                            },
                            text = {
                                Text(text = title,
                                    fontWeight = FontWeight.SemiBold,
                                    style = InterFonts.melvivexInterTypography().caption,
                                    color = AppColors.primaryText()
                                )
                            }
                        )
                    }
                }
                // Pages of the tabs
                HorizontalPager(
                    count = tabs.size,
                    state = pagerState,
                    modifier = Modifier.fillMaxSize(),
                    content = { page ->
                        when (page) {
                            // These calls sit directly in the page's composition, not in an
                            // effect, so clearScanState and the keyboard hide run each time this
                            // page content composes, not only on first display.
                            0 -> {
                                scannerViewModel.clearScanState()
                                localSoftwareKeyboardController?.hide()
                                ProductsTabContent(scannerViewModel, pdpBottomSheetViewModel,
                                    onNavToScanner
                                )
                            }
                            // Same steps as page 0: the scan state is cleared and the keyboard
                            // hidden before the coupon tab content is composed.
                            1 -> {
                                scannerViewModel.clearScanState()
                                localSoftwareKeyboardController?.hide()
                                CouponsAndGiftCardsTabContent(scannerViewModel, onNavToScanner)
                            }
                        }

                    }
                )
            }
        }, sheetGesturesEnabled = false,
        content = {}
    )
}

/**
 * Shows a help prompt, an illustration and a numeric barcode field whose text and error state live
 * in scannerViewModel. The field's trailing icon depends on focus: focused shows a clear icon,
 * unfocused shows a scanner icon that calls onNavToScanner. Submit hides the keyboard and runs
 * processBarcodeDataForPdp, which does the length and digit checks and may set the barcode error
 * that colours the label and hint.
 */
@Composable
fun ProductsTabContent(
    scannerViewModel: MelvivexScannerViewModel,
    pdpBottomSheetViewModel: PdpBottomSheetViewModel,
    onNavToScanner: () -> Unit
) {
    // Only track focus state
    val isBarcodeInputFocused = remember { mutableStateOf(false) }
    // The keyboard controller is used by Submit; the focus manager is used by the clear icon,
    // whose clearFocus also fires onFocusChanged below and flips the trailing icon back to the
    // scanner icon.
    val localSoftwareKeyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current // to allow hiding keyboard

    // The requester is attached to the barcode field's modifier so the focus handler can ask
    // enclosing layouts to scroll the field into view.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val coroutineScope = rememberCoroutineScope()
    // A safe cast: the result is null when the local context is not a FragmentActivity, and
    // processBarcodeDataForPdp uses it only in its error callback.
    val activity = LocalContext.current as? FragmentActivity
    // This call runs once each time ProductsTabContent enters the composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        // The event string is sent once per entry of this tab into composition, as the existing
        // comment above notes.
        AnalyticsHelper.sendAnalyticsOnScannerInteraction("scanner:enterproduct")
    }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.manual_scan_help_prompt),
            style = InterFonts.melvivexInterTypography().body2,
            textAlign = TextAlign.Center
        )

        Image(
            modifier = Modifier
                .padding(top = 10.dp)
                .height(112.dp)
                .width(174.dp),
            painter = painterResource(id = R.drawable.ic_manual_scan_barcode),
            contentDescription = "ic_manual_scan_barcode_prompt"
        )

        Text(
            text = stringResource(R.string.manual_scan_barcode_title),
            color = AppColors.titleText(),
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.padding(top = 10.dp),
            textAlign = TextAlign.Center,
            style = InterFonts.melvivexInterTypography().body2
        )

        // The field label turns to the error colour whenever isBarcodeError is true, matching the
        // red border and error hint below.
        Text(
            text = stringResource(R.string.manual_scan_barcode_title),
            color = if (scannerViewModel.isBarcodeError()) {
                AppColors.errorColor()
            } else {
                AppColors.primaryText()
            },
            fontSize = 13.sp,
            textAlign = TextAlign.Start,
            style = InterFonts.melvivexInterTypography().body2,
            modifier = Modifier
                .padding(start = 20.dp, top = 30.dp)
                .fillMaxWidth()
        )
        // tmxTextFieldWrapper returns a pair: first is used as the field's onValueChange and
        // second is a Modifier appended to the field. The user callback forwards each edit to the
        // view model's input handler; remember keyed on scannerViewModel keeps the same lambda
        // across recompositions unless the view model instance changes.
        val tmxModifierTextField = tmxTextFieldWrapper(
            id = "manualEnterScannerContent.tabContent1barcodeInputText",
            value = scannerViewModel.getBarcodeInput(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
            ),
            userOnValueChange = remember(scannerViewModel) {
                { input -> scannerViewModel.getOnInputChanged().invoke(input) }
            }
        )
        // The field is controlled: its text is read from getBarcodeInput, so typed characters show
        // only after the view model's input handler stores them.
        OutlinedTextField(
            value = scannerViewModel.getBarcodeInput(),
            isError = scannerViewModel.isBarcodeError(),
            onValueChange = tmxModifierTextField.first,
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            modifier = Modifier
                .width(327.dp)
                .height(52.dp)
                .padding(top = 4.dp)
                .bringIntoViewRequester(bringIntoViewRequester)
                .onFocusChanged {
                    // The stored focus flag picks the trailing icon in the trailingIcon block
                    // further down.
                    isBarcodeInputFocused.value = it.isFocused
                    if (it.isFocused) {
                        // Bring the TextField into view when focused (keyboard visible)
                        coroutineScope.launch {
                            // bringIntoView suspends, so it is launched in the composable's scope
                            // rather than called from the focus callback directly.
                            bringIntoViewRequester.bringIntoView()
                        }
                    }
                }.then(tmxModifierTextField.second),
            shape = RoundedCornerShape(4.dp),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                backgroundColor = Color.Transparent,
                focusedBorderColor = AppColors.borderColor(),
                unfocusedBorderColor = AppColors.borderColor(),
                errorBorderColor = AppColors.errorColor()
            ),
            trailingIcon = {
                Box(
                    modifier = Modifier.size(24.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // Example: tapping into the field sets the flag true and shows the clear icon;
                    // tapping it sends an empty string to the input handler and clears focus, so
                    // the flag turns false and the scanner icon returns. Unfocused text keeps the
                    // scanner icon.
                    if (isBarcodeInputFocused.value) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_close),
                            contentDescription = "Clear barcode",
                            tint = AppColors.secondaryText(),
                            modifier = Modifier.clickable {
                                scannerViewModel.getOnInputChanged().invoke("")
                                focusManager.clearFocus() // <- hide the keyboard
                            }
                        )
                    } else {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_scan_barcode_grey),
                            contentDescription = "Open scanner",
                            tint = AppColors.secondaryText(),
                            modifier = Modifier.clickable {
                                onNavToScanner.invoke() // Call from parent
                            }
                        )
                    }
                }
            },
            textStyle = TextStyle(
                fontSize = 14.sp,
                fontFamily = InterFonts.interFontFamily(),
                color = Color.Black
            )
        )
        // The hint line swaps both its string and its colour on isBarcodeError: the hint text in
        // the secondary colour normally, and the error string in the error colour after a failed
        // submit.
        Text(
            text = stringResource(
                if (scannerViewModel.isBarcodeError()) R.string.manual_scan_barcode_error
                else R.string.manual_scan_barcode_hint
            ),
            color = if (scannerViewModel.isBarcodeError()) {
                AppColors.errorColor()
            } else {
                AppColors.secondaryText()
            },
            fontSize = 13.sp,
            textAlign = TextAlign.Left,
            style = InterFonts.melvivexInterTypography().caption,
            modifier = Modifier
                .padding(start = 16.dp, top = 4.dp)
                .fillMaxWidth()

        )
        // Submit is always enabled; validation happens inside processBarcodeDataForPdp after the
        // keyboard is hidden.
        Button(
            onClick = {
                localSoftwareKeyboardController?.hide()
                coroutineScope.launch {
                    processBarcodeDataForPdp(
                        scannerViewModel,
                        pdpBottomSheetViewModel,
                        activity
                    )
                }
            }, shape = RoundedCornerShape(50),
            enabled = true,
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Black,
                contentColor = Color.White,
            ),
            modifier = Modifier
                .padding(top = 20.dp)
                .width(327.dp),
            content = {
                Text(text = "Submit")
            }
        )
    }
}

/**
 * Shows an info box about accepted code types, a code field, an optional PIN field and a Submit
 * button. The code field's edits update the shared barcode input and toggle the PIN error flag by
 * length, and that flag both reveals the PIN field and decides whether a PIN is sent. Submit hides
 * the keyboard and runs processBarcodeDataCouponGiftCardKC, whose failures set the coupon error
 * that colours the label, fields and error text.
 */
@Composable
fun CouponsAndGiftCardsTabContent(
    scannerViewModel: MelvivexScannerViewModel,
    onNavToScanner: () -> Unit
) {
    val isCouponInputFocused = remember { mutableStateOf(false) }
    val isPinInputFocused = remember { mutableStateOf(false) }
    // One requester is attached to both the code field and the PIN field modifiers below.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val coroutineScope = rememberCoroutineScope()
    val localSoftwareKeyboardController = LocalSoftwareKeyboardController.current
    val context = LocalContext.current
    // The activity is null when the context is not a FragmentActivity; the learn-more link then
    // does nothing, and processBarcodeDataCouponGiftCardKC falls back to the application's current
    // activity.
    val activity = context as? FragmentActivity
    val focusManager = LocalFocusManager.current // to allow hiding keyboard

    // This analytics call runs once each time CouponsAndGiftCardsTabContent enters the composition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendAnalyticsOnScannerInteraction("scanner:entercoupongc")
    }
    Column(
        modifier = Modifier.fillMaxHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Gray coupon info box
        Column(
            modifier = Modifier
                .width(327.dp)
                .padding(top = 15.dp, bottom = 5.dp)
                .clip(RoundedCornerShape(6.dp))
                .background(AppColors.lightBackground()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start

        ) {
            // The info box rows are static text and icons; nothing in them reads view model state
            // except the learn-more row's click.
            Row(
                modifier = Modifier.padding(start = 15.dp, top = 20.dp, bottom = 7.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(id = R.string.manual_scan_coupons_tab_prompt),
                    color = AppColors.primaryText(),
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start,
                    style = InterFonts.melvivexInterTypography().subtitle1
                )
            }
            Row(
                modifier = Modifier.padding(vertical = 7.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_scan_percent_tag),
                    contentDescription = stringResource(
                        id = R.string.manual_scan_coupons_tab_coupon_code
                    ),
                    modifier = Modifier.padding(horizontal = 15.dp)
                )
                Text(
                    text = stringResource(id = R.string.manual_scan_coupons_tab_coupon_code),
                    color = AppColors.highlightText(),
                    style = InterFonts.melvivexInterTypography().body2
                )
            }
            Row(
                modifier = Modifier.padding(vertical = 7.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_scan_melvivex_cash_reward),
                    contentDescription = stringResource(
                        id = R.string.manual_scan_coupons_tab_melvivex_cash
                    ),
                    modifier = Modifier.padding(horizontal = 12.dp)
                )
                Text(
                    text = stringResource(id = R.string.manual_scan_coupons_tab_melvivex_cash),
                    color = AppColors.primaryText(),
                    style = InterFonts.melvivexInterTypography().body2
                )
            }
            Row(
                modifier = Modifier.padding(vertical = 7.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_scan_gift_card),
                    contentDescription = stringResource(
                        id = R.string.manual_scan_coupons_tab_gift_card
                    ),
                    modifier = Modifier.padding(horizontal = 15.dp)
                )
                Text(
                    text = stringResource(id = R.string.manual_scan_coupons_tab_gift_card),
                    color = AppColors.primaryText(),
                    style = InterFonts.melvivexInterTypography().body2
                )
            }
            Row(
                modifier = Modifier.padding(start = 15.dp, top = 7.dp, bottom = 20.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(id = R.string.manual_scan_coupons_tab_learn_more_hyperlink),
                    color = AppColors.linkColor(),
                    style = InterFonts.melvivexInterTypography().caption,
                    modifier = Modifier.clickable {
                        // The web page opens only when a FragmentActivity is available, because
                        // openWebPage is given that activity.
                        activity?.let {
                            UtilityMethods.openWebPage(it, "https://www.shop.example/faq/article/1221", "")
                        }
                    }
                )
            }
        }


        // The code label switches to the error colour while isCouponError is true, in step with
        // the field border and the error line below.
        Text(
            text = stringResource(R.string.manual_scan_coupon_title),
            color = if (scannerViewModel.isCouponError()) {
                AppColors.errorColor()
            } else {
                AppColors.secondaryText()
            },
            fontSize = 13.sp,
            textAlign = TextAlign.Start,
            style = InterFonts.melvivexInterTypography().body2,
            modifier = Modifier
                .padding(start = 20.dp, top = 30.dp)
                .fillMaxWidth()
        )

        Column(
            modifier = Modifier
                .width(327.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Typing keeps the shared barcode input in the view model up to date. Clearing the
            // text resets the coupon error. Reaching 15 or more characters sets the PIN error
            // flag, which reveals the PIN field below; shorter input sets that flag back to
            // false.
            val tmxModifierTextField = tmxTextFieldWrapper(
                id = "manualEnterScannerContent.tabContent2addGiftCardInputText",
                value = scannerViewModel.getBarcodeInput(),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Password,
                ),
                userOnValueChange = remember(scannerViewModel) {
                    { input ->
                        scannerViewModel.getOnInputChanged().invoke(input)
                        if (input.isEmpty()) {
                            scannerViewModel.setCouponError(false)
                        }
                        scannerViewModel.setPinError(input.length >= 15)
                    }
                }
            )

            // KeyboardType.Password only selects the soft keyboard type; no visualTransformation
            // is set, so the typed code stays visible.
            OutlinedTextField(
                value = scannerViewModel.getBarcodeInput(),
                isError = scannerViewModel.isCouponError(),
                onValueChange = tmxModifierTextField.first,
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp)
                    .padding(top = 2.dp)
                    .bringIntoViewRequester(bringIntoViewRequester)
                    .onFocusChanged {
                        isCouponInputFocused.value = it.isFocused
                        if (it.isFocused) {
                            // Bring the TextField into view when focused (keyboard visible)
                            coroutineScope.launch {
                                bringIntoViewRequester.bringIntoView()
                            }
                        }
                    }.then(tmxModifierTextField.second),
                shape = RoundedCornerShape(4.dp),
                colors = TextFieldDefaults.outlinedTextFieldColors(
                    backgroundColor = Color.Transparent,
                    focusedBorderColor = AppColors.borderColor(),
                    unfocusedBorderColor = AppColors.borderColor(),
                    errorBorderColor = AppColors.errorColor(),
                ),
                trailingIcon = {
                    if (scannerViewModel.getBarcodeInput().isNotEmpty()) {
                        // This icon shows when the input is non-empty, not on focus as in the
                        // products tab. Clearing calls setBarcodeInput directly instead of the
                        // onValueChange lambda, so it resets the coupon and PIN error flags
                        // itself.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_close),
                            contentDescription = "Clear input",
                            tint = AppColors.secondaryText(),
                            modifier = Modifier.clickable {
                                scannerViewModel.setBarcodeInput("")
                                scannerViewModel.setCouponError(false)
                                scannerViewModel.setPinError(false)
                                focusManager.clearFocus() // <- hide the keyboard
                            }
                        )
                    } else {
                        // With no text entered, the trailing icon opens the scanner instead.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_scan_barcode_grey),
                            contentDescription = "Scan barcode",
                            tint = AppColors.secondaryText(),
                            modifier = Modifier.clickable {
                                onNavToScanner.invoke()
                            }
                        )
                    }

                },
                textStyle = TextStyle(
                    fontSize = 14.sp,
                    fontFamily = InterFonts.interFontFamily(),
                    color = Color.Black
                )
            )
            // Error message below the TextField, only visible while in error
            Text(
                text = stringResource(
                    if (scannerViewModel.isPinError()) R.string.manual_scan_coupon_pin_error
                    else R.string.manual_scan_coupon_error
                ),
                color = AppColors.errorColor(),
                fontSize = 13.sp,
                textAlign = TextAlign.Left,
                style = InterFonts.melvivexInterTypography().caption,
                modifier = Modifier
                    .padding(top = 3.dp)
                    .fillMaxWidth()
                    .alpha(if (scannerViewModel.isCouponError()) 1f else 0f)
            )
            // The PIN section appears only while isPinError is true, which the code field sets at
            // 15 or more characters; for example, 15 typed characters show it and deleting one
            // hides it again. Its label and field use isCouponError, so one failed submit marks
            // both fields.
            if (scannerViewModel.isPinError()) {
                Text(
                    text = stringResource(R.string.manual_scan_pin_title),
                    color = if (scannerViewModel.isCouponError()) {
                        AppColors.errorColor()
                    } else {
                        AppColors.secondaryText()
                    },
                    fontSize = 13.sp,
                    textAlign = TextAlign.Start,
                    style = InterFonts.melvivexInterTypography().body2,
                    modifier = Modifier
                        .padding(top = 10.dp)
                        .fillMaxWidth()
                )
                // Unlike the code field, the PIN wrapper receives the view model's PIN handler as
                // is, with no extra flag logic.
                val tmxPinModifierTextField = tmxTextFieldWrapper(
                    id = "manualEnterScannerContent.tabContent2addGiftCardPinInputText",
                    value = scannerViewModel.getPinInput(),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                    ),
                    userOnValueChange = scannerViewModel.getOnPinInputChanged()
                )
                // The PIN field is controlled by getPinInput and shares the same bring-into-view
                // requester as the code field.
                OutlinedTextField(
                    value = scannerViewModel.getPinInput(),
                    isError = scannerViewModel.isCouponError(),
                    onValueChange = tmxPinModifierTextField.first,
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp)
                        .padding(top = 2.dp)
                        .bringIntoViewRequester(bringIntoViewRequester)
                        .onFocusChanged {
                            isPinInputFocused.value = it.isFocused
                            if (it.isFocused) {
                                coroutineScope.launch {
                                    bringIntoViewRequester.bringIntoView()
                                }
                            }
                        }.then(tmxPinModifierTextField.second),
                    shape = RoundedCornerShape(4.dp),
                    colors = TextFieldDefaults.outlinedTextFieldColors(
                        backgroundColor = Color.Transparent,
                        focusedBorderColor = AppColors.borderColor(),
                        unfocusedBorderColor = AppColors.borderColor(),
                        errorBorderColor = AppColors.errorColor(),
                    ),
                    textStyle = TextStyle(
                        fontSize = 14.sp,
                        fontFamily = InterFonts.interFontFamily(),
                        color = Color.Black
                    )
                )
            }
            // Submit hides the keyboard, then runs processBarcodeDataCouponGiftCardKC in this
            // composable's scope.
            Button(onClick = {
                localSoftwareKeyboardController?.hide()
                coroutineScope.launch {
                    processBarcodeDataCouponGiftCardKC(
                        scannerViewModel,
                        activity
                    )
                }
            }, shape = RoundedCornerShape(50),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.Black,
                    contentColor = Color.White
                ), modifier = Modifier
                    .padding(top = 20.dp)
                    .fillMaxWidth(),
                content = {
                    Text(text = "Submit")
                }
            )
        }
    }

}

/**
 * Draws the grab bar and a title row: the back arrow calls onNavToScanner and the close icon calls
 * closeManualScanBottomSheet. The two weight(1f) spacers split the leftover row width equally, so
 * the title sits midway between the two icons.
 */
@Composable
fun TopBarManualScan(
    closeManualScanBottomSheet: () -> Unit,
    onNavToScanner: () -> Unit
) {
    Column(
        modifier = Modifier
            .background(AppColors.sheetBackground())
            .padding(bottom = Dimens.topBarBottomPadding()),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        GrabBar()
        Row(
            modifier = Modifier.padding(
                start = Dimens.topBarHorizontalPadding(),
                end = Dimens.topBarHorizontalPadding(),
                top = Dimens.topBarTopPadding()
            ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Back arrow returns to the scanner
                Image(
                    painter = painterResource(R.drawable.ic_back_arrow_icon),
                    contentDescription = "Back",
                    modifier = Modifier.clickable {
                        onNavToScanner()
                    }
                )

                Spacer(modifier = Modifier.weight(1f))

                Text(
                    text = stringResource(R.string.manual_scan_title),
                    color = AppColors.primaryText(),
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.SemiBold,
                    style = InterFonts.melvivexInterTypography().subtitle1
                )

                Spacer(modifier = Modifier.weight(1f))

                // Close icon dismisses the sheet
                Image(
                    painter = painterResource(R.drawable.ic_bottom_sheet_standard_close),
                    contentDescription = "Close",
                    modifier = Modifier.clickable {
                        closeManualScanBottomSheet()
                    }
                )
            }

        }
    }
}


/**
 * Adds a scanned code to the user's wallet, or routes to sign-in first. Signed-out users get the
 * loading flag set and a sign-in sheet; only the Empty state of that sheet is handled, by clearing
 * the scan state. Signed-in users await addWalletItemSuspend, which returns a Result: on success
 * the state is cleared and a confirmation with label is shown only when isFlagSet is true; on
 * failure the coupon error is set, which turns the coupon tab's fields red.
 */
private suspend fun addWalletItem(
    scanData: ScanResult,
    scannerViewModel: MelvivexScannerViewModel,
    activity: FragmentActivity?,
    label: String,
    walletScannerUIHelper: WalletScannerUIHelper
) {
    if (!MelvivexPhoneApplication.getInstance().getAuthenticationHelper().isUserSignedIn()) {
        scannerViewModel.setLoading(true)
        (activity as? HomeActivity)?.showSignInBottomSheet("SIGN_IN_BOTTOM_SHEET_SCANNER_FLOW") {
            // The when covers a single SignInBottomSheetState case; any other state leaves the
            // scanner state as it is.
            when (it) {
                is SignInBottomSheetState.Empty -> {
                    scannerViewModel.clearScanState()
                }
            }
        }
    } else {
        val result = walletScannerUIHelper.addWalletItemSuspend(scanData)

        // onSuccess and onFailure are both attached to the same Result, and only the matching one
        // runs.
        result.onSuccess {
            if (scannerViewModel.isFlagSet()) {
                scannerViewModel.clearScanState()
                (activity as? HomeActivity)?.showWalletAddedConfirmation(label)
            }
        }
        result.onFailure {
            scannerViewModel.setCouponError(true)
        }
    }
}

/**
 * Validates the coupon tab input, classifies it, records the scan payload and launches the wallet
 * add. An empty trimmed code, or no activity at all, sets the coupon error and stops before
 * anything is built.
 */
internal fun processBarcodeDataCouponGiftCardKC(
    scannerViewModel: MelvivexScannerViewModel, activity: FragmentActivity?
) {
    val barcode = scannerViewModel.getBarcodeInput().trim()
    // The PIN is sent as codeTwo only while the PIN field is shown; otherwise codeTwo is empty.
    val pin = if (scannerViewModel.isPinError()) scannerViewModel.getPinInput().trim() else ""
    if (barcode.isEmpty()) {
        scannerViewModel.setCouponError(true)
        return
    }
    // When the composable had no FragmentActivity, the application's currentActivity is tried
    // instead; the safe cast leaves app null if the context is another type.
    val fragmentActivity = activity ?: run {
        val app = MelvivexPhoneApplication.getContext() as? MelvivexPhoneApplication
        app?.currentActivity
    }
    if (fragmentActivity == null) {
        scannerViewModel.setCouponError(true)
        return
    }

    val walletScannerUIHelper = WalletScannerUIHelper(fragmentActivity, scannerViewModel, true)

    // Order matters, since the first match wins. For a code that isDigitForPin accepts: a
    // 16-character code becomes Giftcard with setGiftCard(true); exactly 15 characters becomes
    // Store Cash with setGiftCard(false). Anything else, such as a 10-character code or a
    // 16-character code with a letter, becomes Coupon, and setGiftCard is not called.
    val label = when {
        barcode.length > 15 && EXVerificationUtility.isDigitForPin(barcode) -> {
            scannerViewModel.setGiftCard(true)
            scannerViewModel.setSource("giftcard")
            "Giftcard"
        }

        barcode.length == 15 && EXVerificationUtility.isDigitForPin(barcode) -> {
            scannerViewModel.setGiftCard(false)
            scannerViewModel.setSource("kohlscash")
            "Store Cash"
        }

        else -> {
            scannerViewModel.setSource("offer")
            "Coupon"
        }
    }

    // Build scan result payload
    val scanResult = ScanResult(
        success = true,
        code = barcode,
        codeTwo = pin,
        scanSource = scannerViewModel.getScanSource()
    )

    // The payload is stored before the launch below, so it is already set when addWalletItem runs.
    scannerViewModel.setResultData(scanResult.toPayload())
    // lifecycleScope belongs to the activity, so the add keeps running if the sheet leaves
    // composition and is cancelled when the activity is destroyed.
    fragmentActivity.lifecycleScope.launch {
        addWalletItem(
            scanResult, scannerViewModel, fragmentActivity, label, walletScannerUIHelper
        )
    }
}


/**
 * Records a typed product barcode and, when it is 8 to 13 digits, asks PdpBottomSheetViewModel to
 * look it up. Only a raw input of exactly 13 characters is trimmed and stripped of leading zeros;
 * for example "0012345678905" becomes "12345678905" (11 digits, accepted), while "0000000001234"
 * becomes "1234" (4 digits, rejected). Other lengths are used untrimmed, so a 9-character input
 * with a space fails the digit check and sets the barcode error.
 */
internal fun processBarcodeDataForPdp(
    scannerViewModel: MelvivexScannerViewModel,
    pdpBottomSheetViewModel: PdpBottomSheetViewModel,
    activity: FragmentActivity?
) {
    var code = scannerViewModel.getBarcodeInput()
    if (code.length == 13 ){
         code = code.trim().trimStart('0') // removing starting leading zeros from field
    }
    // This is a hard cast. It throws ClassCastException if the application context is not a
    // MelvivexPhoneApplication.
    val context = MelvivexPhoneApplication.getContext() as MelvivexPhoneApplication
    // With no current activity, the function returns without setting any error flag.
    val currentActivity = context.currentActivity
    if (currentActivity != null) {
        val scanHandler = ScanResultHandler(currentActivity, scannerViewModel)

        // userStore starts null and is passed as scannedStore; the success callback later
        // reassigns it before handing it to submitStoreSelection.
        var userStore: StoreLocatorVO.Payload.Store? = null

        // Build scan result payload
        val scanResult = ScanResult(
            success = true,
            code = code,
            codeTwo = "",
            scanSource = scannerViewModel.getScanSource()
        )

        // The scan data and payload are recorded before validation, so they are set even for codes
        // that go on to fail the range check.
        scanHandler.updateScanData(scanResult)
        scannerViewModel.setResultData(scanResult.toPayload())
        // The range is inclusive: 8 and 13 digits pass, 7 and 14 fail.
        if (!TextUtils.isEmpty(code) && code.length >= 8 && code.length <= 13 && TextUtils.isDigitsOnly(code)) {
            // The digits check is also part of the outer condition, so an in-range code with a
            // non-digit sets the barcode error.
            if (TextUtils.isDigitsOnly(code)) {
                // The lookup is made with empty apiKey and zip code, isScanFlow false and scanner
                // analytics off; its outcome arrives through the two BarcodeResultListener
                // callbacks.
                pdpBottomSheetViewModel.fetchStoreForBarcode(
                    apiKey = "", currentZipCode = "", scannedBarcode =code, scannedStore = userStore, isScanFlow = false,  canLogScannerAnalytics = false, object : BarcodeResultListener {
                        // Store choice order: the saved user store from preferences, else
                        // storeFromScan on the view model, else submitStoreSelection(false, null).
                        override fun onBarcodeSuccessDetect() {
                            val preferenceHelper = MelvivexPhoneApplication.getInstance().preferenceHelper
                            // Prefer the user's saved store, then the store from the scan.
                            if (preferenceHelper.userStore != null) {
                                userStore =
                                    MelvivexPhoneApplication.getInstance().preferenceHelper.userStore
                                scanHandler.submitStoreSelection(true, userStore)
                            } else if (scannerViewModel.storeFromScan != null) {
                                userStore = scannerViewModel.storeFromScan
                                scanHandler.submitStoreSelection(true, userStore)
                            } else {
                                // No store available
                                scanHandler.submitStoreSelection(false, null)
                            }
                        }

                        // activity here is the composable's activity, not currentActivity; the
                        // manual entry sheet is shown again only when it is a HomeActivity, and
                        // the scan state is cleared either way.
                        override fun onBarcodeErrorDetect() {
                            (activity as? HomeActivity)?.showManualEntrySheet()
                            scannerViewModel.clearScanState()
                        }

                    })
            }
        } else {
            // Setting the barcode error turns the products tab's label, border and hint to their
            // error state on the next recomposition.
            scannerViewModel.setBarcodeError(true)

        }
    }
}
