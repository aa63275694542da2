/*
 * Draws the checkout screen's bottom bar: a full-width pill-shaped place-order button above a
 * centered disclaimer with two underlined links. Tapping the button sends the caller's four
 * section-scroll callbacks to the checkout view model, then records an analytics event. Extra work
 * is started in a coroutine scope tied to this bar's composition.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.checkout.view

import analytics.apptentive.AnalyticsTracker
import app.msp.MspUrls
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.CheckoutViewModel
import com.melvivex.mcommerce.opal.core.view.ui.component.HyperlinkText
import com.melvivex.mcommerce.opal.mykohls.utilities.MyMelvivexApptentiveEvents
import app.ui.dimens.Dimens
import theme2.InterFonts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

@Composable
fun CheckOutBottomBar(
    checkoutViewModel: CheckoutViewModel,
    scrollToUserInfoSection: () -> Unit,
    scrollToPaymentSection: () -> Unit,
    scrollToShippingInfoSection: () -> Unit,
    scrollToBillingInfoSection: () -> Unit
) {

    // Remembered across recompositions and cancelled when the bar leaves composition, so work
    // launched from a tap is dropped once the bar is gone.
    val scope = rememberCoroutineScope()

    // Side padding is three base units against one unit on top and bottom, and children are
    // stacked from the top and centered horizontally.
    Column (
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.white))
            .padding(
                start = Dimens.paddingStartUnit() * 3,
                top = Dimens.paddingTopUnit(),
                end = Dimens.paddingEndUnit() * 3,
                bottom = Dimens.paddingBottomUnit()
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // RoundedCornerShape(50) rounds each corner by half the height, so the button is a pill.
        // Its label comes from a shared singleton rather than being built here.
        Button(
            modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 0.dp,
                        top = Dimens.paddingTopUnit(),
                        end = 0.dp,
                        bottom = Dimens.paddingBottomUnit()
                    ),
            onClick = {
                placeOrder(
                    checkoutViewModel,
                    scrollToUserInfoSection,
                    scrollToPaymentSection,
                    scrollToShippingInfoSection,
                    scrollToBillingInfoSection,
                    scope = scope
                )
            },
            shape = RoundedCornerShape(50),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = Color.Black,
                contentColor = Color.White,
            ),
            content = PlaceOrderButtonSingleton.placeOrderButton,
        )

        // Both link lists hold two entries in the same order: "Legal Notices" pairs with the
        // legal-notices page URL and "Privacy Policy" with the privacy-policy page URL, so edit
        // them together.
        HyperlinkText(modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 10.dp,
                top = 0.dp,
                end = 10.dp,
                bottom = Dimens.paddingPlaceOrderBottom()
            ),
            fullText = stringResource(R.string.cart_and_checkout_place_order_disclaimer),
            underlineTexts = listOf("Legal Notices", "Privacy Policy"),
            hyperlinks = listOf(MspUrls.buildSimpleApiUrl("/api/browse/v1/browse/content/feature/legal-notices.jsp"), MspUrls.buildSimpleApiUrl("/api/browse/v1/browse/content/feature/privacy-policy.jsp")),
            textColor = Color.Black,
            linkDecoration = TextDecoration.Underline,
            textFontFamily = InterFonts.interLight(),
            textFontSize = 12.sp,
            linkColor = Color.Black,
            linkFontFamily = InterFonts.interLight(),
            linkFontSize = 12.sp,
            textAlign = TextAlign.Center,
            lineHeight = 14.sp)
    }
}

/**
 * Runs synchronously on the click thread except for the final launch, which needs a live scope
 * from the composable.
 */
private fun placeOrder(checkoutViewModel: CheckoutViewModel, scrollToUserInfoSection: () -> Unit, scrollToPaymentSection: () -> Unit, scrollToShippingInfoSection: () -> Unit, scrollToBillingInfoSection: () -> Unit, scope: CoroutineScope) {
    // The four scroll callbacks are passed on in the order they were received, so reordering them
    // would point each section's scroll at the wrong target.
    checkoutViewModel.placeOrder(scrollToUserInfoSection, scrollToPaymentSection, scrollToShippingInfoSection, scrollToBillingInfoSection,)
    // Fires on every tap once the view model call returns, without checking any result from it.
    AnalyticsTracker.trackEventDelayed("CheckoutPlaceOrder")
    // Runs on the IO dispatcher inside the composition scope, so it stays off the main thread and
    // is cancelled with the bar.
    scope.launch(Dispatchers.IO) { MyMelvivexApptentiveEvents.MyMelvivex }
}
