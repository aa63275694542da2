/*
 * Builds the Compose content of a bottom sheet where a shopper reviews wallet cash entries and
 * coupons and picks which to apply. ApplyKCAndCouponsBottomSheetContent collects the view model's
 * wallet, error and loading flows. It then draws either an error row or the cash and coupon
 * sections, each closed by a thick divider. Below these it adds a savings total, a row that opens
 * the manual scanner, and a sign-in block for guests. Checkbox taps go back to the view model
 * through handleKcData and handleOfferData, and the sheet keeps no selection state of its own, so
 * the cells redraw from whatever the wallet flow emits next.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.core.view.ui.component.ShowProgressDialog
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.helper.analytics.AnalyticsHelper
import com.melvivex.mcommerce.opal.mykohls.guided_signin.analytics.CartSignInAnalytics
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.AnalyticsSrc
import com.solvolia.nudetect.ListenerConfiguration
import com.solvolia.nudetect.NuDetectListener
import com.solvolia.nudetect.registerListeners
import com.solvolia.nudetect.UIComponentState
import app.ui.dimens.Dimens
import app.ext.collectValueAsStateLifecycleAware
import app.ext.formatDoubleCurrency
import colors.AppColors
import theme2.InterFonts
import utils.unwrap

/**
 * Shown only when the wallet data has loaded, the user is signed in and offerList is empty; it
 * uses the same title padding as the populated coupon header.
 */
@Composable
private fun ShowEmptyCouponSection() {
    TitleView(
        text = stringResource(id = R.string.coupons_header),
        modifier = Modifier
            .padding(start = Dimens.horizontalPadding(), top = Dimens.sectionSpacing(), end = Dimens.horizontalPadding())
    )
    Text(
        text = stringResource(R.string.no_coupons_message),
        modifier = Modifier.padding(start = Dimens.horizontalPadding(), top = Dimens.sectionSpacing(), end = Dimens.horizontalPadding()),
        color = AppColors.textPrimary(),
        style = InterFonts.typography().body2
    )
}


/**
 * Counterpart of ShowEmptyCouponSection for an empty kcList, under the same loaded and signed-in
 * conditions.
 */
@Composable
private fun ShowEmptyKCSection() {
    TitleView(
        text = stringResource(id = R.string.melvivex_cash_title_text),
        modifier = Modifier
            .padding(start = Dimens.horizontalPadding(), top = Dimens.sectionSpacing(), end = Dimens.horizontalPadding())
    )
    Text(
        text = stringResource(R.string.no_melvivex_cash_message),
        modifier = Modifier.padding(start = Dimens.horizontalPadding(), top = Dimens.sectionSpacing(), end = Dimens.horizontalPadding()),
        color = AppColors.textPrimary(),
        style = InterFonts.typography().body2
    )
}

/**
 * Shared section header style; the caller supplies all padding through modifier.
 */
@Composable
private fun TitleView(text: String, modifier: Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = AppColors.textPrimary(),
        style = InterFonts.typography().subtitle1
    )
}

/**
 * Adds the amount of every entry in both kcList and offerList, whether or not it is checked, and
 * bolds the formatted total inside the localized sentence. For example, cash amounts 10.0 and 5.0
 * plus one coupon of 2.5 give price 17.5, which is formatted once and substituted into the string
 * resource.
 */
@Composable
fun TotalSavingsCompose(kcAndCouponsViewModel: KCAndCouponsViewModel) {
    val kcCouponData by kcAndCouponsViewModel.kcWalletFlow.collectValueAsStateLifecycleAware()
    val totalKcAmount = kcCouponData.kcList.sumOf { it.amount }
    val totalCouponAmount = kcCouponData.offerList.sumOf { it.amount }
    val price = totalKcAmount + totalCouponAmount
    val savings = stringResource(id = R.string.total_cash_and_coupon_savings)
    // The same formatDoubleCurrency call is repeated on the next line, so the searched text
    // matches exactly what String.format inserted.
    val message = String.format(savings, price.formatDoubleCurrency())
    val formattedPrice = price.formatDoubleCurrency()
    // indexOf finds the first occurrence only, and endIndex is exclusive. The bold range therefore
    // depends on the resource template actually containing a placeholder for the price.
    val startIndex = message.indexOf(formattedPrice)
    val endIndex = startIndex + formattedPrice.length
    val annotatedMessage = buildAnnotatedString {
        append(message)
        addStyle(
            SpanStyle(fontWeight = FontWeight.Bold), startIndex, endIndex,
        )
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.sectionSpacing()),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = annotatedMessage,
            color = AppColors.textPrimary(),
            style = InterFonts.typography().body2,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * The whole centered row is the click target, so the plus icon and the label both trigger
 * handleOnClick.
 */
@Composable
fun AddCouponOrMelvivexCashManuallySection(
    handleOnClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.sectionSpacing(), bottom = Dimens.sectionSpacing())
            .clickable(
                onClick = { handleOnClick() },
            )
            .registerListeners(
                UIComponentState("addACouponOrMelvivexCashBlueText"),
                ListenerConfiguration.Builder()
                    .add(NuDetectListener.ListenerType.NDS_LISTEN_TOUCH)
                    .add(NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD)
                    .add(NuDetectListener.ListenerType.NDS_LISTEN_FOCUS)
                    .build()
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.cnc_common_padding_4dp),
                end = dimensionResource(id = R.dimen.cnc_common_padding_4dp)
            ),
            painter = painterResource(id = R.drawable.ic_plus_blue),
            contentDescription = stringResource(id = R.string.add_coupon_and_melvivex_cash),
            alignment = Alignment.Center,
        )
        Text(
            text = stringResource(id = R.string.add_a_coupons_and_melvivex_cash),
            color = AppColors.actionText(),
            style = InterFonts.typography().button,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Any non-empty error string replaces both lists with a single error row. The savings total, the
 * manual-add row and the guest sign-in block still render below it in every state.
 */
@Composable
fun ApplyKCAndCouponsBottomSheetContent(
    kcAndCouponsViewModel: KCAndCouponsViewModel,
    onSignInClick: () -> Unit,
    analyticsSrc: AnalyticsSrc
) {
    val color = R.color.upload_error
    val context = LocalContext.current.unwrap()
    val kcCouponData by kcAndCouponsViewModel.kcWalletFlow.collectValueAsStateLifecycleAware()
    val errorMessage by kcAndCouponsViewModel.errorMessageFlowState.collectValueAsStateLifecycleAware()
    val isKcLoadError = errorMessage.isNotEmpty()
    val isLoading by kcAndCouponsViewModel.loadingFlow.collectValueAsStateLifecycleAware()
    // The progress dialog is composed alongside the sheet content rather than replacing it, so the
    // lists stay in the tree while loading.
    if (isLoading) {
        ShowProgressDialog()
    }

    // Read directly from the application singleton instead of a flow, so a sign-in change only
    // shows when something else triggers recomposition.
    val isSignedIn = MelvivexPhoneApplication.getInstance().authComponent.isSignedIn

    // If the unwrapped context is not a HomeActivity, the safe cast skips the scanner sheet, but
    // the scanner analytics event is still sent.
    fun openScanner() {
        (context as? HomeActivity)?.showManualScanSheet(1)
        AnalyticsHelper.sendAnalyticsOnScannerOpen("scanner:cart")
    }

    val showTotalSavingsView = remember {
        mutableStateOf(true)
    }

    Column(
        modifier = Modifier.padding(bottom = Dimens.sectionSpacing()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The error branch wins over data: a stale kcCouponData is not drawn while errorMessage is
        // non-empty.
        when {
            isKcLoadError -> {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = errorMessage,
                        textAlign = TextAlign.Left,
                        color = colorResource(id = color),
                        modifier = Modifier
                            .fillMaxWidth()
                            .absolutePadding(
                                left = Dimens.horizontalPadding(),
                                top = Dimens.rowTopPadding(),
                                right = Dimens.horizontalPadding(),
                                bottom = Dimens.errorBottomPadding()
                            ),
                        style = InterFonts.typography().body2
                    )
                }
            }

            else -> {
                // Brings kcList, offerList, totalKC, isCartEligibleForKC and isDataLoaded into
                // scope from the collected wallet data.
                with(kcCouponData) {
                    if (kcList.isNotEmpty()) {
                        TitleView(
                            text = stringResource(id = R.string.melvivex_cash_title_text),
                            modifier = Modifier
                                .padding(start = Dimens.horizontalPadding(), top = Dimens.sectionSpacing(), end = Dimens.horizontalPadding())
                        )
                        Row(
                            modifier = Modifier
                                .padding(
                                    start = Dimens.horizontalPadding(),
                                    top = Dimens.rowTopPadding(),
                                    end = Dimens.horizontalPadding(),
                                    bottom = Dimens.iconSpacing()
                                ),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top
                        ) {
                            Image(
                                painter = painterResource(id = R.drawable.cash_and_coupon_kc_icon),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(top = Dimens.iconSpacing(), end = Dimens.iconSpacing())
                            )

                            // The amount shown here comes from totalKC on the data, not from the
                            // per-entry sum that TotalSavingsCompose computes.
                            Text(
                                text = stringResource(
                                    R.string.available_melvivex_cash_to_apply,
                                    totalKC.formatDoubleCurrency()
                                ),
                                color = AppColors.kcAmountText(),
                                style = InterFonts.typography().body2,
                                fontWeight = FontWeight.SemiBold
                            )
                        }
                        if (showTotalSavingsView.value) {
                            // When the cart is not eligible, this note is added above the cash
                            // cells, and the same flag disables each cell through isEnabled.
                            if (!isCartEligibleForKC) {
                                Row(
                                    modifier = Modifier
                                        .padding(
                                            start = Dimens.horizontalPadding(),
                                            top = Dimens.rowTopPadding(),
                                            end = Dimens.horizontalPadding(),
                                            bottom = Dimens.iconSpacing()
                                        ),
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    Icon(
                                        painter = painterResource(id = R.drawable.ic_exclamatory),
                                        contentDescription = null,
                                        modifier = Modifier.padding(
                                            top = Dimens.iconSpacing(),
                                            end = Dimens.iconSpacing()
                                        )
                                    )
                                    Text(
                                        text = stringResource(id = R.string.ineligible_kosh_cash),
                                        color = AppColors.textPrimary(),
                                        style = InterFonts.typography().body2,
                                        fontStyle = FontStyle.Italic,
                                    )
                                }
                            }
                            // Cash entries are ordered by cardNumber, so the order on screen does
                            // not depend on the order the view model emits. The index passed on is
                            // the position in this sorted copy, whose size equals kcList.size.
                            kcList
                                .sortedWith { o1, o2 ->
                                    compareValues(
                                        o1.cardNumber,
                                        o2.cardNumber
                                    )
                                }
                                .forEachIndexed { index, kcData ->
                                    MelvivexCashCell(
                                        kcData = kcData,
                                        onCheckedChange = {
                                            kcAndCouponsViewModel.handleKcData(kcData)
                                        },
                                        isEnabled = isCartEligibleForKC
                                    )
                                    // A thin divider goes only between cells, never after the
                                    // last. With three entries, dividers follow indexes 0 and 1.
                                    if (index < kcList.size - 1) {
                                        Divider()
                                    }
                                }
                        }
                        // The thick section divider follows the cash section only when it has
                        // entries or shows its empty message.
                        DividerView()
                    } else {
                        // Guests, and users whose data has not loaded yet, see no cash section at
                        // all instead of the empty message.
                        if (isDataLoaded && isSignedIn) {
                            ShowEmptyKCSection()
                            DividerView()
                        }
                    }

                    if (offerList.isNotEmpty()) {
                        TitleView(
                            text = stringResource(id = R.string.coupons_header),
                            modifier = Modifier
                                .padding(start = Dimens.horizontalPadding(), top = Dimens.sectionSpacing(), end = Dimens.horizontalPadding())
                        )
                        // Coupons keep the order of offerList and are not sorted, unlike the cash
                        // entries.
                        offerList.forEachIndexed { index, couponData ->
                            when (couponData.isQualifiedOrApplied()) {
                                true -> {
                                    // Only qualified or already applied coupons get a toggle that
                                    // reaches handleOfferData.
                                    OfferCell(
                                        offerData = couponData,
                                        onCheckedChange = {
                                            kcAndCouponsViewModel.handleOfferData(
                                                couponData
                                            )
                                        })
                                }

                                false -> {
                                    // Unqualified coupons are displayed without any callback, so
                                    // they cannot be toggled from here.
                                    UnQualifiedOfferCell(offerData = couponData)
                                }
                            }
                            if (index < offerList.size - 1) {
                                Divider()
                            }
                        }
                        DividerView()
                    } else {
                        // Same rule as the cash section: the empty coupon message appears only
                        // after loading and only for signed-in users.
                        if (isDataLoaded && isSignedIn) {
                            ShowEmptyCouponSection()
                            DividerView()
                        }

                    }
                }
            }
        }
        // Rendered outside the error branch, so the total still sums whatever kcCouponData
        // currently holds even while an error is shown.
        TotalSavingsCompose(kcAndCouponsViewModel)
        DividerView()
        // Tapping the manual-add row opens the scan sheet on the hosting HomeActivity and logs the
        // scanner analytics event.
        AddCouponOrMelvivexCashManuallySection(handleOnClick = { openScanner() })
        // The sign-in block is shown only to guests and stays visible in the error and loading
        // states as well.
        if (!isSignedIn) {
            GuestUserSignInSection(onSignInClick, analyticsSrc)
        }
    }
}

/**
 * Thick section separator. Its top padding reuses the horizontal padding dimension as a vertical
 * gap.
 */
@Composable
fun DividerView() {
    Divider(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.horizontalPadding()),
        color = AppColors.dividerColor(), thickness = 4.dp
    )
}

/**
 * Draws an "or" label between two line images, then a full-width pill-shaped outlined sign-in
 * button. RoundedCornerShape(50) rounds each corner by half the button's height.
 */
@Composable
fun GuestUserSignInSection(onSignInClick: () -> Unit, analyticsSrc: AnalyticsSrc) {
    Column(
        modifier = Modifier.padding(
            start = Dimens.horizontalPadding(),
            end = Dimens.horizontalPadding(),
            bottom = Dimens.sectionSpacing()
        ), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                alignment = Alignment.Center,
                painter = painterResource(id = R.drawable.ic_line),
                contentDescription = stringResource(id = R.string.separator_left)
            )
            Text(
                text = stringResource(
                    id = R.string.or_text
                ),
                modifier = Modifier.padding(start = Dimens.orTextPadding(), end = Dimens.orTextPadding()),
                color = AppColors.textPrimary(), textAlign = TextAlign.Center,
                style = InterFonts.typography().subtitle2
            )
            Image(
                alignment = Alignment.Center,
                painter = painterResource(id = R.drawable.ic_line),
                contentDescription = stringResource(id = R.string.separator_right)
            )
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.sectionSpacing()),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            OutlinedButton(
                onClick = {
                    CartSignInAnalytics.trackCartApplyKCCouponSignInButtonAnalytics(analyticsSrc)
                    onSignInClick()
                }, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(50),
                border = BorderStroke(1.dp, AppColors.textPrimary()),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color.White,
                    contentColor = Color.Black
                )
            ) {
                Text(text = stringResource(id = R.string.sign_in))
            }
        }
    }
}
