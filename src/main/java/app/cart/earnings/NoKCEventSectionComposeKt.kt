/*
 * Renders a white card that pairs a message from the tracker data with a fixed icon.
 * NoKCEventSectionCompose draws the padded, elevated card and hands the data to NoKCEventContent.
 * NoKCEventContent lays out a row with the message text on the left and the icon on the right.
 * createBuildAnnotatedString joins the message pieces into one styled string, with the second
 * piece set in bold.
 */
package app.cart.earnings

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import app.ui.dimens.Dimens
import colors.AppShapes
import com.melvivex.mcommerce.opal.R
import theme2.InterFonts
import app.cart.earnings.RewardsTrackerViewModel.TrackerData as GaugeData

/**
 * Public entry point; the caller supplies the tracker data whose message list is shown.
 */
@Composable
fun NoKCEventSectionCompose(trackerData: GaugeData) {
    Card(
        shape = AppShapes.shapes().medium,
        backgroundColor = Color.White,
        elevation = Dimens.cardElevation(),
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = Dimens.startPadding(),
                top = Dimens.topPadding(),
                end = Dimens.endPadding(),
                bottom = Dimens.bottomPadding(),
            )
    ) {
        // Only the message field of the tracker data is read, inside createBuildAnnotatedString.
        NoKCEventContent(trackerData)
    }
}

@Composable
private fun NoKCEventContent(trackerData: GaugeData) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // The icon column has no weight, so it is measured first; the weighted text column then
        // takes the remaining width, so a long message wraps instead of pushing the icon out of
        // the card.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            //Message
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.weight(1f)
            ) {
                // Multi style string
                Text(
                    text = createBuildAnnotatedString(trackerData.message),
                    modifier = Modifier
                        .fillMaxWidth()
                        .absolutePadding(
                            Dimens.horizontalPadding(),
                            Dimens.verticalPadding(),
                            Dimens.horizontalPadding(),
                            Dimens.verticalPadding()
                        ),
                    color = colorResource(R.color.color_melvivex_cash_title),
                    style = InterFonts.interTypography().caption,
                    textAlign = TextAlign.Left
                )
            }

            //Icon
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.End,
                modifier = Modifier
                    .padding(
                        top = Dimens.verticalPadding(),
                        end = Dimens.endPadding(),
                        bottom = Dimens.verticalPadding(),
                    )
            ) {
                // The drawable is fixed, so the icon is the same whatever the tracker data holds.
                val painterResource: Painter = painterResource(R.drawable.ic_melvivex_cash)

                // Width and height come from separate dimension resources, so the icon can be
                // non-square.
                Image(
                    painter = painterResource,
                    contentDescription = "ic_no_KC_event",
                    modifier = Modifier
                        .width(dimensionResource(id = R.dimen.cnc_rewards_icon_width))
                        .height(dimensionResource(id = R.dimen.cnc_rewards_icon_height))
                )
            }
        }
    }
}

@Composable
private fun createBuildAnnotatedString(list: ArrayList<String>): AnnotatedString {
    val builder = AnnotatedString.Builder()

    if (list.isNotEmpty()) {
        // Only indexes 0 to 2 match a branch, so any fourth or later piece is dropped; for example
        // ["Earn ", "$5", " back", "x"] renders as "Earn $5 back", with "$5" styled.
        for ((index, s) in list.withIndex()) {
            when (index) {
                0 -> {
                    builder.append(s)
                }
                // The middle piece gets the title colour at 12sp in Inter Bold, on top of the
                // Text's caption style.
                1 -> {
                    builder.withStyle(
                        style = SpanStyle(
                            color = colorResource(R.color.color_melvivex_cash_title),
                            fontSize = 12.sp,
                            fontFamily = InterFonts.interBold()
                        )
                    ) {
                        // This append runs on the builder as receiver, so the span covers exactly
                        // this piece and ends when the block returns.
                        append(s)
                    }
                }
                2 -> {
                    builder.append(s)
                }
            }
        }
    } else {
        // An empty list gives an empty AnnotatedString, so the card still shows the icon with no
        // text.
        builder.append("")
    }
    return builder.toAnnotatedString()
}
