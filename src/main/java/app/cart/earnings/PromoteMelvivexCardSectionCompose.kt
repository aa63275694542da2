/*
 * Picks a store card promotion banner and an apply URL from app configuration, then draws the
 * banner either on its own (Cart, or My Account with the link flag off) or inside a titled card
 * with a connect-my-card row (My Account with the link flag on). A local drawable sets the
 * banner's aspect ratio and stands in while a remote banner URL loads. Clicking the banner calls
 * the caller's onClick when nobody is signed in, and otherwise launches the chosen apply URL. The
 * connect button opens a fixed authorization address, and ConnectMyCardButton draws that button.
 */
package app.cart.earnings

import analytics.apptentive.AnalyticsTracker
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.dimens.Dimens
import coil.compose.AsyncImage
import colors.AppColors
import colors.AppShapes
import theme2.InterFonts
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.UtilityMethods

/**
 * Store card promotion section on Cart and My Account.
 * Shows the card banner; for My Account with the link feature enabled, the banner is shown
 * inside a card together with a "connect my card" row.
 */
@Composable
fun PromoteMelvivexCardSectionCompose(
    isMyMelvivex: Boolean,
    onClick: () -> Unit = {}
) {
    // Default drawable, used whenever the banner flag is off or the configuration is null.
    val melvivexCardCreditPromoImageDefault = R.drawable.promote_melvivex_card_kcc_banner
    var promoteMelvivexCardImageResourceId = melvivexCardCreditPromoImageDefault

    val uriHandler = LocalUriHandler.current
    val context = LocalContext.current

    // appUtils or its config may be null, and every flag below is compared with == true, so a null
    // config reads as all flags off and takes the default banner and default apply URL.
    val kpa = MelvivexPhoneApplication.getInstance()
    val configurationDetails = kpa.appUtils?.config

    // Every branch below reassigns this, so its final value comes only from configuration and is
    // null when config is null.
    var promoteMelvivexCardImageUrl: String? = ""

    // Four paths: My Account or Cart, each with the banner flag on (a section-specific apply URL,
    // plus one of two drawables picked by the 40 flag) or off (the default drawable and the shared
    // default apply URL).
    if (isMyMelvivex) {// my account
        if (configurationDetails?.featureAndroidCaponeCreditCardBannerEnabled == true) {
            //capone banner
            promoteMelvivexCardImageUrl = configurationDetails?.melvivexChargeApplyNowUrlMykohls
            // With both flags on, My Account gets the 40 drawable; with only the banner flag on,
            // it gets the plain My Account drawable.
            if (configurationDetails?.featureAndroidCaponeCreditCardBanner40Enabled == true) {
                promoteMelvivexCardImageResourceId = R.drawable.promote_melvivex_card_capone_banner_mykohls_40
            } else {
                promoteMelvivexCardImageResourceId = R.drawable.promote_melvivex_card_capone_banner_mykohls
            }
        } else {
            //default card banner
            promoteMelvivexCardImageUrl = configurationDetails?.melvivexChargeApplyNowUrl
            promoteMelvivexCardImageResourceId = melvivexCardCreditPromoImageDefault
        }
    } else {  // cart
        // Same choice as above, but with the Cart apply URL and the Cart drawables.
        if (configurationDetails?.featureAndroidCaponeCreditCardBannerEnabled == true) {
            //capone banner
            promoteMelvivexCardImageUrl = configurationDetails?.melvivexChargeApplyNowUrlCNC
            if (configurationDetails?.featureAndroidCaponeCreditCardBanner40Enabled == true) {
                promoteMelvivexCardImageResourceId = R.drawable.promote_melvivex_card_capone_banner_40
            } else {
                promoteMelvivexCardImageResourceId = R.drawable.promote_melvivex_card_capone_banner
            }
        } else {
            //default card banner
            promoteMelvivexCardImageUrl = configurationDetails?.melvivexChargeApplyNowUrl
            promoteMelvivexCardImageResourceId = melvivexCardCreditPromoImageDefault
        }
    }

    // Only My Account with the link flag on gets the card layout; every other combination, Cart
    // included, falls through to the else branch.
    if (isMyMelvivex && configurationDetails?.featureAndroidKRVLinkEnabled == true) {
        // Copied into vals, so the click lambdas below capture fixed values rather than the
        // mutable vars.
        val promoImageResId = promoteMelvivexCardImageResourceId
        val promoImageUrl = promoteMelvivexCardImageUrl
        // Fixed address opened by both connect buttons, whatever the configuration or sign-in
        // state.
        val caponeUrl = "https://api.capitalone.com/oauth2/authorize?client_id=YOUR_CLIENT_ID&response_type=code&grant_type=authorization_code&scope=partner_servicing_accounts%20partner_rewards%20partner_deep_links%20tokenize_requestor_specific&state=prod&redirect_uri=https://www.shop.example/myaccount/mycard/manage.jsp"
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = Dimens.cardPadding(),
                    top = Dimens.cardPadding(),
                    end = Dimens.cardPadding(),
                    bottom = Dimens.cardBottomPadding()
                ),
            shape = AppShapes.shapes().medium,
            backgroundColor = AppColors.cardBackground(),
            elevation = Dimens.cardElevation()
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(Dimens.cardPadding()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text      = stringResource(R.string.kohl_s_card) ,
                    style     = InterFonts.melvivexInterTypography().subtitle1,
                    color     = AppColors.textPrimary()
                )

                // Banner image with click actions
                val bannerDrawableId = promoImageResId
                // The local drawable's intrinsic size fixes the banner's proportions, so the
                // remote image is laid out at the drawable's shape: an intrinsic 1000 by 250 size
                // gives ratio 4, so a 360 dp wide banner is 90 dp tall.
                val painter = painterResource(id = bannerDrawableId)
                val ratio = painter.intrinsicSize.width / painter.intrinsicSize.height
                var bannerImageUrl:String?= configurationDetails.promoteMelvivexCardCaponeBannerCNCURL
                // isMyMelvivex is already true in this branch, so the My Account banner URL always
                // replaces the Cart one assigned just above.
                if(isMyMelvivex){
                    bannerImageUrl= configurationDetails.promoteMelvivexCardCaponeBannerMykohlsURL
                }

                // Coil shows the drawable while loading, on load failure and when the model is
                // null, so a missing banner URL still shows the locally chosen banner.
                AsyncImage(
                    model = bannerImageUrl,
                    contentDescription = "banner image for capone",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = Dimens.contentSpacing())
                        .aspectRatio(ratio)
                        .clickable {
                            val kpa = MelvivexPhoneApplication.getInstance()
                            val authInfo = kpa.authComponent

                            // The same check runs at click time, not at composition, so it
                            // reflects the sign-in state when the banner is tapped.
                            if (!authInfo.isSignedIn()) {  // not signed in: hand over to the caller
                                onClick()
                            } else {
                                // Unlike the Cart-path banner, this click tracks no analytics
                                // event before launching.
                                UtilityMethods.launchUrl(promoImageUrl, context)
                            }
                        },
                    placeholder = painterResource(id = bannerDrawableId),
                    error = painterResource(id = bannerDrawableId),
                    fallback = painterResource(id = bannerDrawableId)
                )

                // "Already have a card" row
                BoxWithConstraints(
                    modifier = Modifier
                        .padding(top = Dimens.contentSpacing()) // keep some spacing under the banner
                ) {
                    // Layout decides whether to use Row or Column based on the available width
                    val widthDp = maxWidth
                    // Above 300 dp the text and button share one row, so a 360 dp width gives a
                    // row and a 280 dp width gives a centered column.
                    if (widthDp > 300.dp) {
                        // Wide enough: use horizontal arrangement
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // weight(1f) lets the text take the space the button leaves, which
                            // pushes the button to the end of the row.
                            Text(
                                text = stringResource(id = R.string.already_have_a_kohl_s_card),
                                modifier = Modifier.weight(1f),
                                style = InterFonts.melvivexInterTypography().caption,
                                color = AppColors.textPrimary()
                            )
                            // The button opens the fixed address without checking sign-in, unlike
                            // the banner click.
                            ConnectMyCardButton {
                                uriHandler.openUri(caponeUrl)
                            }
                        }
                    } else {
                        // Narrow: stack vertically
                        Column(
                            modifier = Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = stringResource(id = R.string.already_have_a_kohl_s_card),
                                style = InterFonts.melvivexInterTypography().caption,
                                color = AppColors.textPrimary()
                            )
                            ConnectMyCardButton {
                                uriHandler.openUri(caponeUrl)
                            }
                        }
                    }
                }
            }
        }
    } else {
        // Banner image with click actions
        val bannerDrawableId = promoteMelvivexCardImageResourceId
        // This path covers Cart in every case and My Account when the link flag is off, with no
        // surrounding card.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The ratio is derived from the drawable exactly as in the card path.
            val painter = painterResource(id = bannerDrawableId)
            val ratio = painter.intrinsicSize.width / painter.intrinsicSize.height
           var bannerImageUrl:String?= configurationDetails?.promoteMelvivexCardCaponeBannerCNCURL
            // This branch also runs for My Account when the link flag is off, so the URL choice
            // still depends on isMyMelvivex.
            if(isMyMelvivex){
                bannerImageUrl= configurationDetails?.promoteMelvivexCardCaponeBannerMykohlsURL
            }
            // Here aspectRatio comes before padding, so the start, top and end padding is taken
            // out of the ratio-sized box instead of being added around it.
            AsyncImage(
                model = bannerImageUrl,
                contentDescription = "banner image for capone",
                modifier = Modifier
                    .aspectRatio(ratio)
                    .fillMaxWidth()
                    .padding(
                        start = Dimens.bannerStartPadding(),
                        top = 5.dp,
                        end = Dimens.bannerEndPadding()
                    )
                    .clickable {
                        val kpa = MelvivexPhoneApplication.getInstance()
                        val authInfo = kpa.authComponent
                        // A signed-out tap only calls onClick, which defaults to a no-op, so
                        // nothing visible happens unless the caller supplies one.
                        if (!authInfo.isSignedIn()) {
                            onClick()
                        } else {
                            // Fires only on a signed-in tap, before the URL is launched, and the
                            // event name is passed through unchanged.
                            AnalyticsTracker.trackEvent("WWW_MELVIVEX_ZZZ_T_ONL_AND_CART_SEP24")
                            // This reads the outer var directly; nothing reassigns it after
                            // selection, so it holds the URL chosen for the current section and
                            // flags.
                            UtilityMethods.launchUrl(promoteMelvivexCardImageUrl, context)
                        }
                    },
                placeholder = painterResource(id = bannerDrawableId),
                error = painterResource(id = bannerDrawableId),
                fallback = painterResource(id = bannerDrawableId)
            )
        }
    }
}

/**
 * Outlined button with a 2 dp border and label in the primary text color; its click goes straight
 * to the given callback, and both layouts of the connect row use it.
 */
@Composable
fun ConnectMyCardButton(onConnectMyCardClick: () -> Unit) {
    OutlinedButton(
        onClick = onConnectMyCardClick,
        shape = RoundedCornerShape(Dimens.buttonCornerRadius()),
        border = BorderStroke(2.dp, AppColors.textPrimary())
    ) {
        // fontSize 14 sp overrides the size from the body2 style and keeps its other attributes.
        Text(
            text = stringResource(id = R.string.connect_my_card),
            style = InterFonts.melvivexInterTypography().body2,
            fontSize = 14.sp,
            color = AppColors.textPrimary()
        )
    }
}
