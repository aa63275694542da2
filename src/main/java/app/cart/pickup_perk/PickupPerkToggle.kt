/*
 * Renders the cart's pickup perk UI in Jetpack Compose: a card with the threshold-not-met message,
 * and a banner with an accent bar, HTML-formatted server text, a partly bolded perk message and a
 * switch. The banner connects its switch to the view model by storing a callback in
 * cartViewModel.onPickupPerkToggle and then passing that same callback to the Switch. The switch's
 * checked state and the accent bar's visibility both read getUpdatingState().value, so they change
 * together when the callback updates that state.
 */
package app.cart.pickup_perk

import analytics.apptentive.AnalyticsTracker
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.dimens.Dimens
import colors.AppColors
import colors.AppShapes
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel.CartViewModel
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO
import pickup.PickupPerkUIData
import theme2.InterFonts

/**
 * Shows the perk data's threshold-not-met message as caption text in a white, elevated card. The
 * card is padded outside by the shared Dimens values and inside by 16 dp on every side.
 */
@Composable
fun ShowPickupPerkBannerWithError(pickupPerkUIData: PickupPerkUIData) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = Dimens.paddingStart,
                top = Dimens.paddingTop,
                end = Dimens.paddingEnd,
                bottom = Dimens.paddingBottom
            ),
        shape = AppShapes.shapes().medium,
        backgroundColor = Color.White,
        elevation = Dimens.cardElevation
    ) {
        val helpMessage = pickupPerkUIData.getThresholdNotMetMessage(LocalContext.current)

        Text(
            text = helpMessage,
            modifier = Modifier
                        .fillMaxWidth()
                        .absolutePadding(
                            left = 16.dp,
                            top = 16.dp,
                            right = 16.dp,
                            bottom = 16.dp
                        ),
            color = Color.Black,
            fontWeight = FontWeight.Light,
            textAlign = TextAlign.Left,
            style = InterFonts.interTypography().caption
        )
    }
}

@Composable
fun ShowPickupPerkContent(cartViewModel: CartViewModel, pickupPerkUIData: PickupPerkUIData) {
    val bannerBackgroundColorNotQualified = Color(0xFFF5F5F5)
    // A qualified incentive gets a white banner; otherwise the banner uses the light gray defined
    // just above.
    val bannerBackgroundColor: Color = if (pickupPerkUIData.incentiveQualified) {
        Color.White
    } else {
        bannerBackgroundColorNotQualified
    }

    // The callback is reassigned on every recomposition and read back by the Switch below. It
    // passes the new checked value to setUpdatingState before calling switchPickupPerkToggle with
    // it, then queues the "CartPickupPerk" analytics event.
    cartViewModel.onPickupPerkToggle = {
        cartViewModel.setUpdatingState(it)
        cartViewModel.switchPickupPerkToggle(it)

        AnalyticsTracker.trackEventDelayed("CartPickupPerk")
    }

    // IntrinsicSize.Min sizes the row to its content's height, which lets the accent bar's
    // fillMaxHeight stretch to the banner's height rather than an unbounded one.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The accent bar appears only while the updating state is false, which is also when the
        // switch is unchecked.
        if (!cartViewModel.getUpdatingState().value) {
            Column() {
                // An 8 dp wide strip drawn as a rectangle, filled and bordered in the primary
                // color.
                Canvas(modifier = Modifier
                    .width(8.dp)
                    .fillMaxHeight()
                    .border(2.dp, AppColors.primary()),
                    onDraw = {
                        drawRect(color = AppColors.primary())
                    })
            }
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(bannerBackgroundColor),
            contentAlignment = Alignment.TopStart
        ) {

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 16.dp, end = 8.dp, bottom = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the text column all the width left after the Switch, keeping
                // the switch at the row's end.
                Column(
                    modifier = Modifier
                        .weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The server-supplied message is parsed as HTML, so its tags become text
                    // styling rather than literal characters.
                    Text(
                        text = AnnotatedString.Companion.fromHtml(ServerMessagesVO.getProperties().cartPickupPerkMsg),
                        color = AppColors.primary(),
                        style = InterFonts.interTypography().body2
                    )


                    val boldTextStyle = SpanStyle(
                        fontWeight = FontWeight.Bold
                    )

                    val perkMessage = pickupPerkUIData.getPerkMessage(LocalContext.current)
                    // Bold everything from the pickup phrase to the end; nothing is bolded if the phrase is absent
                    val splitterIndex: Int = perkMessage.indexOf(" after picking up your items").takeIf { it >= 0 } ?: perkMessage.length

                    val annotatedText = buildAnnotatedString {
                        append(perkMessage)
                        // For "Save $5 after picking up your items", indexOf returns 7, so the
                        // bold span covers the phrase from its leading space through the last
                        // character.
                        addStyle(style = boldTextStyle, start = splitterIndex, end = perkMessage.length)
                    }
                    Text(
                        text = annotatedText,
                        color = AppColors.secondary(),
                        fontFamily = InterFonts.interLight(),
                        style = InterFonts.interTypography().caption
                    )
                }

                // The checked value and the change handler come from the same view model state and
                // callback, so the switch shows a toggle once that callback has updated the state.
                Switch(
                    checked = cartViewModel.getUpdatingState().value,
                    onCheckedChange = cartViewModel.onPickupPerkToggle,
                    modifier = Modifier
                        .testTag("pickupPerkSwitchTestTag"),
                    colors = SwitchDefaults.colors(
                        checkedThumbColor = AppColors.primary(),
                        checkedTrackColor = AppColors.primary()
                    )
                )
            }

        }
    }
}
