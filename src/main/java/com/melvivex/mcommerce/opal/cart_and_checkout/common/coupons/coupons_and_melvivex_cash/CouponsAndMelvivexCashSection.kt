/*
 * Draws a full-width white card titled "apply coupons and Melvivex cash", with a right arrow at
 * its right edge, that calls the caller's onCardClick when tapped anywhere on it. The title color
 * is picked on each composition from a flag in the config held by the application singleton. The
 * card's modifier also registers touch, keyboard and focus listeners under a fixed component name,
 * so those events are recorded for this card together with the click handling.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.common.coupons.coupons_and_melvivex_cash

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.solvolia.nudetect.ListenerConfiguration
import com.solvolia.nudetect.NuDetectListener
import com.solvolia.nudetect.UIComponentState
import com.solvolia.nudetect.registerListeners

import app.ui.dimens.Dimens

import colors.AppColors
import colors.AppShapes

import theme2.InterFonts.melvivexInterTypography

/**
 * The opt-in is required because Material's Card overload that takes onClick is marked
 * experimental.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun couponsAndMelvivexCashSectionCompose(
    onCardClick: () -> Unit
) {
    // appUtils is nullable, so this config may be null when appUtils or its config is missing.
    val couponsAndMelvivexCashSectionConfig =
        MelvivexPhoneApplication.getInstance().appUtils?.getConfig()
    // Comparing with true turns a null config or a null flag into false, so the old design is the
    // fallback. For example, a null appUtils gives false, and the title then uses
    // coupon_wallet_submenu.
    val newDesignEnabled =
        couponsAndMelvivexCashSectionConfig?.featureNewCouponDesignEnabled == true
    // Only the title color depends on the flag; shape, background and layout stay the same in both
    // designs.
    val subTitleTextColor = if (newDesignEnabled) {
        AppColors.newCouponDesignTextColor
    } else {
        colorResource(id = R.color.coupon_wallet_submenu)
    }
    val cardShape = AppShapes.shapes.medium
    // The card is tagged as "applyCouponsAndMelvivexCashCard" for touch, keyboard and focus
    // listeners. Any change to that string changes the component these events are filed under.
    val cardModifier = Modifier
        .fillMaxWidth()
        .padding(
            start = Dimens.cardPaddingStart,
            end = Dimens.cardPaddingEnd,
            top = Dimens.cardPaddingTop,
            bottom = Dimens.cardPaddingBottom
        )
        .registerListeners(
            UIComponentState("applyCouponsAndMelvivexCashCard"),
            ListenerConfiguration.Builder()
                .add(NuDetectListener.ListenerType.NDS_LISTEN_TOUCH)
                .add(NuDetectListener.ListenerType.NDS_LISTEN_KEYBOARD)
                .add(NuDetectListener.ListenerType.NDS_LISTEN_FOCUS)
                .build()
        )

    /**
     * The Card contains all components and makes the whole section clickable.
     */
    Card(
        onClick = {
            onCardClick()
        },
        modifier = cardModifier,
        shape = cardShape,
        backgroundColor = Color.White,
        elevation = Dimens.cardElevation
    ) {
        // Both Columns are layered in this Box rather than placed side by side. The Box takes its
        // height from the text row, which has 16 dp padding on every side, and the shorter arrow
        // Column is centered vertically within that height.
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            /**
             * In this Column it will contain the Texts.
             */
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // absolutePadding uses physical left and right, so the 16 dp insets do not swap
                // sides in right-to-left layouts.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .absolutePadding(16.dp, 16.dp, 16.dp, 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // TextAlign.Left, unlike Start, keeps the title on the physical left in
                    // right-to-left locales, matching the absolute padding around it.
                    Text(
                        modifier = Modifier
                            .fillMaxWidth(),
                        text = stringResource(id = R.string.apply_coupons_and_melvivex_cash),
                        textAlign = TextAlign.Left,
                        fontWeight = FontWeight.Medium,
                        style = melvivexInterTypography().subtitle1,
                        color = subTitleTextColor
                    )
                }
            }

            /**
             * A second Column keeps the "Arrow Right" Image at the far right of the card.
             */
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .absolutePadding(0.dp, 0.dp, 16.dp, 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End
            ) {
                // The arrow is drawn at the drawable's own size. Its Column adds 16 dp only on the
                // physical right, which lines it up with the text row's right inset.
                Image(
                    painter = painterResource(R.drawable.ic_arrow_right),
                    contentDescription = ""
                )
            }
        }
    }
}
