/*
 * Renders the cart's coupon card in two variants: one for signed-in shoppers that reads the wallet
 * state from KCAndCouponsViewModel, and one for guests that takes no view model and only offers
 * buttons. Both build the same Card frame from Dimens and AppShapes and leave all navigation to
 * the caller's lambdas. In the signed-in variant, the wallet total decides whether a cash banner
 * appears above the Apply Coupons button. In the guest variant, each click first reports an
 * analytics event tagged with the given AnalyticsSrc and then runs the callback.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.dimens.Dimens
import app.ext.collectValueAsStateLifecycleAware
import app.ext.formatDoubleCurrency
import colors.AppColors
import colors.AppShapes
import theme2.InterFonts
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.mykohls.guided_signin.analytics.CartSignInAnalytics
import com.melvivex.mcommerce.opal.mykohls.guided_signin.utils.AnalyticsSrc

/**
 * Signed-in variant, with no analytics call of its own. A click on Apply Coupons goes straight to
 * onApplyCouponClick.
 */
@Composable
fun ApplyCouponsAndMelvivexCashSection(
    kcAndCouponsViewModel: KCAndCouponsViewModel,
    onApplyCouponClick: () -> Unit
) {
    // Takes the current wallet snapshot from kcWalletFlow through the lifecycle-aware collector.
    // Because .value is read during composition, the card rebuilds with the new total each time
    // the flow delivers a new wallet value.
    val kcWalletUIData = kcAndCouponsViewModel
        .kcWalletFlow
        .collectValueAsStateLifecycleAware()
        .value

    // totalKC is the only wallet field this card uses. It controls both the banner's visibility
    // and the amount shown in it.
    val cashAmount = kcWalletUIData.totalKC

    // The Apply Coupons button shows even when the cash banner is hidden, so the card always has
    // content.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = Dimens.cardPaddingStart(),
                top = Dimens.cardPaddingTop(),
                end = Dimens.cardPaddingEnd(),
                bottom = Dimens.cardPaddingBottom()
            ),
        shape = AppShapes.shapes().medium,
        backgroundColor = Color.White,
        elevation = Dimens.cardElevation(),
        content = { 
            Column(
                modifier = Modifier.padding(Dimens.contentPadding()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Show the available cash amount only when it is non-zero
                if (cashAmount != 0.0) {
                    // Puts the cash icon on its own centered row above the amount text. The icon's
                    // contentDescription comes from a string resource, so screen readers announce
                    // it.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // Hidden whenever cashAmount is exactly 0.0. Any other value shows it,
                        // negative totals included.
                        Image(
                            painter = painterResource(R.drawable.ic_melvivex_cash),
                            contentDescription = stringResource(R.string.available_melvivex_cash),
                            alignment = Alignment.Center
                        )
                    }
                    // The bottom padding from Dimens separates the amount text from the Apply
                    // Coupons button below it.
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(bottom = Dimens.melvivexCashRowBottomPadding()),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center
                    ) {
                        // textAlign Center centers wrapped lines inside the text itself, while the
                        // Row's Center arrangement only centers the text block.
                        Text(
                            text = app.ext.formatDoubleCurrency(cashAmount).let {
                                // formatDoubleCurrency turns the raw Double into a display string,
                                // which becomes the format argument of
                                // available_melvivex_cash_to_apply. For example, a totalKC of 10.0
                                // is formatted first and then placed into that resource's
                                // placeholder.
                                stringResource(R.string.available_melvivex_cash_to_apply, it)
                            },
                            color = AppColors.textPrimary(),
                            style = InterFonts.melvivexInterTypography().subtitle1,
                            textAlign = TextAlign.Center
                        )
                    }
                }

                // Apply Coupons button
                OutlinedButton(
                    onClick = { onApplyCouponClick() },
                    modifier = Modifier
                        .fillMaxWidth(),
                    border = BorderStroke(1.dp, AppColors.primary()),
                    shape = RoundedCornerShape(50),  // Pill shape
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = Color.White,
                        contentColor = Color.Black
                    ),
                    content = {
                        Text(text = stringResource(R.string.apply_coupons))
                    }
                )
            }
        }
    )
}

/**
 * Guest variant with two equal-width buttons that share one row. Each onClick sends its tracking
 * event to CartSignInAnalytics before calling the passed lambda, so the event is recorded even if
 * the callback navigates away. src defaults to AnalyticsSrc.CART_SIGN_IN, and callers on other
 * screens must pass their own value or the events will be reported under the cart source. Both
 * buttons pass ButtonDefaults.buttonColors, which replaces OutlinedButton's default colors. Apply
 * Coupons stays white with black text, while Sign In is filled with the primary color and white
 * text. The 5.dp start padding on Sign In is the only gap between the two weight(1f) halves.
 */
@Composable
fun GuestUserApplyCouponsAndMelvivexCashSection(
    onApplyCouponClick: () -> Unit,
    onSignInClick: () -> Unit,
    src:AnalyticsSrc= AnalyticsSrc.CART_SIGN_IN
) {
    // Uses the same card padding, shape and elevation as ApplyCouponsAndMelvivexCashSection, so
    // switching between guest and signed-in states does not shift the layout.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = Dimens.cardPaddingStart(),
                top = Dimens.cardPaddingTop(),
                end = Dimens.cardPaddingEnd(),
                bottom = Dimens.cardPaddingBottom()
            ),
        shape = AppShapes.shapes().medium,
        backgroundColor = Color.White,
        elevation = Dimens.cardElevation(),
        content = { 
            Column(
                modifier = Modifier.padding(Dimens.contentPadding()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Apply Coupons and Sign In buttons row
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center
                ) {
                    // Apply Coupons button
                    OutlinedButton(
                        onClick = {
                            CartSignInAnalytics.trackCartSignInApplyCouponButtonAnalytics(src)
                            onApplyCouponClick()
                        },
                        modifier = Modifier.weight(1f),
                        border = BorderStroke(1.dp, AppColors.primary()),
                        shape = RoundedCornerShape(50),  // Pill shape
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = Color.White,
                            contentColor = Color.Black
                        ),
                        content = {
                            Text(text = stringResource(R.string.apply_coupons))
                        }
                    )

                    // Sign In button
                    OutlinedButton(
                        onClick = {
                            CartSignInAnalytics.trackCartSigninButtonAnalytics(src)
                            onSignInClick()
                        },
                        modifier = Modifier
                            .weight(1f)
                            .padding(start = 5.dp),
                        border = BorderStroke(1.dp, AppColors.primary()),
                        shape = RoundedCornerShape(50),  // Pill shape
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = AppColors.primary(),
                            contentColor = Color.White
                        ),
                        content = {
                            Text(text = stringResource(R.string.sign_in))
                        }
                    )
                }
            }
        }
    )
}
