/*
 * Draws the cart's earnings card, showing which rewards a purchase will earn. earnRewardsSection
 * reads the cart earnings state from RewardsTrackerViewModel.cartFlow and has the view model build
 * cash and everyday-rewards data from it. It then stacks up to five optional parts in a fixed
 * order: title, cash row, rewards row, logo row, and a description with a link. Each private
 * composable only lays out the data it is passed. Visibility is decided in earnRewardsSection,
 * where a point total of zero or below hides its row.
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
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cart.earnings.RewardsTrackerViewModel.EventKCEarningsData as EventCashEarningsData
import app.cart.earnings.RewardsTrackerViewModel.EveryDayEarningsData
import app.checkout.ui.PurchaseEarningUIData
import app.ext.collectValueAsStateLifecycleAware
import app.ext.formatCurrency
import app.ext.parseDate
import app.ext.DateFormatter
import app.msp.MspUrls
import app.ui.dimens.Dimens
import colors.AppColors
import colors.AppShapes
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.core.view.ui.component.HyperlinkText
import theme2.InterFonts

// Top-level Compose functions
@Composable
fun earnRewardsSection(
    earningsViewModel: RewardsTrackerViewModel,
    isCNC: Boolean
) {


    // Reads the current cart earnings value during composition. Both builder calls and the
    // eligibleForBIRewards check below derive from this one snapshot.
    val cartEarningsUiData = collectValueAsStateLifecycleAware(earningsViewModel.cartFlow).value

    // The padding sits outside the card, so it sets the gap between the card and its neighbours.
    // The rows inside add their own start and end padding.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = Dimens.startPadding,
                top = Dimens.topPadding,
                end = Dimens.endPadding,
                bottom = Dimens.bottomPadding
            ),
        shape = AppShapes.shapes.medium,
        backgroundColor = Color.White,
        elevation = Dimens.cardElevation
    ) {
        // The Box centres the Column horizontally, while the Column aligns its own children to the
        // start edge.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {

            Column(horizontalAlignment = Alignment.Start) {

                // Cash data comes only from the cart snapshot. Everyday data also depends on
                // isCNC, so the same cart can show different everyday points per fulfilment mode.
                val eventCashEarningsData = earningsViewModel.buildEventKCEarnings(cartEarningsUiData)
                val everyDayEarningsData = earningsViewModel.buildEveryDayEarnings(isCNC, cartEarningsUiData)

                // The title is shown as soon as any earning entry is shown below it
                if (eventCashEarningsData.eventKCEarningsPoints > 0 ||
                    everyDayEarningsData.melvivexRewardsPoints > 0 || cartEarningsUiData.eligibleForBIRewards) {
                    // The condition repeats the three checks below, so it must change with them or
                    // the title can show over an empty card or go missing above a row.
                    earningTitle()
                }
                // The cash row draws above the rewards row, and its presence is passed on to
                // shrink the rewards row's top gap.
                if (eventCashEarningsData.eventKCEarningsPoints > 0) {
                    eventCashSection(eventCashEarningsData)
                }

                if (everyDayEarningsData.melvivexRewardsPoints > 0) {
                    // Builds the everyday data a second time from the same isCNC and cart snapshot
                    // that produced everyDayEarningsData above. The second argument is true only
                    // when the cash row is also drawn.
                    rewardsSection(
                        earningsViewModel.buildEveryDayEarnings(isCNC, cartEarningsUiData),
                        eventCashEarningsData.eventKCEarningsPoints > 0
                    )
                }

                // The logo row depends only on the cart flag, so it can appear even when both
                // point totals are zero. In that case the title still shows because of the third
                // check above.
                if (cartEarningsUiData.eligibleForBIRewards) sephoraSection()

                // The divider and description are tied to everyday points, not cash points. They
                // come after the logo row, so they close off the card.
                if (everyDayEarningsData.melvivexRewardsPoints > 0) {
                    rewardsEarningDescription(cartEarningsUiData)
                }

            }
        }
    }
}

/**
 * Lays out one cash-earnings row: badge icon, formatted amount, then a title line and a
 * redemption-window line.
 */
@Composable
private fun eventCashSection(cashEarnings: EventCashEarningsData) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .absolutePadding(
                left = Dimens.startPadding,
                right = Dimens.endPadding,
                bottom = Dimens.iconSpacing
            ),
        contentAlignment = Alignment.TopStart
    ) {

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {

            // Icon size comes from the shared cnc_rewards_icon dimensions, which the rewards and
            // logo rows also use, so all three badges line up.
            Image(
                painter = painterResource(id = R.drawable.ic_melvivex_cash),
                contentDescription = "ic_brand_cash_badge",
                modifier = Modifier
                    .width(dimensionResource(id = R.dimen.cnc_rewards_icon_width))
                    .height(dimensionResource(id = R.dimen.cnc_rewards_icon_height))
            )

            // After the fixed-width icon, the remaining row width is split 35/65 between the
            // amount and the text column. For example, 300dp left over gives 105dp for the amount
            // and 195dp for the text.
            Text(
                text = formatCurrency(cashEarnings.eventKCEarningsPoints),
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.35f)
                    .absolutePadding(left = Dimens.smallSpacing, right = Dimens.smallSpacing),
                color = colorResource(id = R.color.color_rewards_secondary),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = InterFonts.interTypography().subtitle1
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.65f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = stringResource(R.string.melvivex_cash_title_text),
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(id = R.color.color_rewards_secondary),
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Left,
                        style = InterFonts.interTypography().subtitle2
                    )
                }
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Both dates are expected as MM/dd/yyyy strings. If parsing yields null, the
                    // let is skipped and orEmpty turns that side into an empty string, leaving
                    // only the fixed words and the dash.
                    val formattedStartDate = cashEarnings.redemptionStartDate.parseDate("MM/dd/yyyy")?.let { DateFormatter.format(it,"MMM. dd") }
                    val formattedEndDate = cashEarnings.redemptionEndDate.parseDate("MM/dd/yyyy")?.let { DateFormatter.format(it,"MMM. dd") }
                    // The window text is assembled by concatenation, so the prefix and separator
                    // always appear even when both dates are missing.
                    Text(
                        text = "to use "+formattedStartDate.orEmpty()+" - "+formattedEndDate.orEmpty(),
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Left,
                        style = InterFonts.interTypography().caption
                    )
                }

            }
        }
    }
}

/**
 * Mirrors the cash row's layout for everyday rewards. The only difference is a top gap that
 * depends on whether the cash row is drawn above it.
 */
@Composable
private fun rewardsSection(
    everyDayRewards: EveryDayEarningsData,
    isCashPresent: Boolean
) {
    // When the cash row is present, its bottom iconSpacing already separates the two rows, so only
    // smallSpacing is added on top. Otherwise mediumSpacing sets the distance from the title.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .absolutePadding(
                left = Dimens.startPadding,
                right = Dimens.endPadding,
                bottom = Dimens.iconSpacing,
                top = if (isCashPresent) Dimens.smallSpacing else Dimens.mediumSpacing
            ),
        contentAlignment = Alignment.TopStart
    ) {

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_rewards_badge),
                contentDescription = "ic_rewards_badge",
                modifier = Modifier
                    .width(dimensionResource(id = R.dimen.cnc_rewards_icon_width))
                    .height(dimensionResource(id = R.dimen.cnc_rewards_icon_height))
            )

            // Uses the same 0.35/0.65 weight split as the cash row so the amounts and text columns
            // align vertically between the two rows.
            Text(
                text = formatCurrency(everyDayRewards.melvivexRewardsPoints),
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.35f)
                    .absolutePadding(left = Dimens.smallSpacing, right = Dimens.smallSpacing),
                color = colorResource(id = R.color.color_rewards_secondary),
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = InterFonts.interTypography().subtitle1
            )

            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.65f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = stringResource(R.string.melvivex_rewards_text),
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(id = R.color.color_rewards_secondary),
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Left,
                        style = InterFonts.interTypography().subtitle2
                    )
                }

                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The description comes ready-made from the view model and is shown as is,
                    // with no formatting applied here.
                    Text(
                        text = everyDayRewards.melvivexRewardsDesc,
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Left,
                        style = InterFonts.interTypography().caption
                    )
                }
            }
        }
    }
}

/**
 * Draws a logo and a fixed message taken wholly from resources. It takes no parameters, so its
 * content never varies with the cart.
 */
@Composable
private fun sephoraSection() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .absolutePadding(
                left = Dimens.startPadding,
                right = Dimens.endPadding,
                bottom = Dimens.defaultSpacing,
                top = Dimens.smallSpacing
            ),
        contentAlignment = Alignment.TopStart
    ) {

        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {

            Image(
                painter = painterResource(id = R.drawable.ic_logo_sephora_beauty_insider_stacked),
                contentDescription = "ic_sephora_beauty_insider",
                modifier = Modifier
                    .width(dimensionResource(id = R.dimen.cnc_rewards_icon_width))
                    .height(dimensionResource(id = R.dimen.cnc_rewards_icon_height))
            )

            // No weight is set here, so the message fills whatever width remains after the icon
            // and its padding.
            Text(
                text = stringResource(R.string.sephora_earning_message),
                modifier = Modifier
                    .fillMaxWidth()
                    .absolutePadding(left = Dimens.iconSpacing, right = Dimens.smallSpacing),
                textAlign = TextAlign.Left,
                style = InterFonts.interTypography().caption
            )
        }
    }
}

/**
 * Header row for the card. The caller draws it only when at least one entry below it will be
 * drawn.
 */
@Composable
private fun earningTitle() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .absolutePadding(
                left = Dimens.startPadding,
                right = Dimens.endPadding,
                top = Dimens.defaultSpacing,
                bottom = Dimens.defaultSpacing
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = stringResource(R.string.earnings_text),
            modifier = Modifier.fillMaxWidth(),
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Left,
            style = InterFonts.interTypography().subtitle1
        )
    }
}

/**
 * Closes the card with a full-width divider, then a message that embeds the everyday earning
 * threshold and a link.
 */
@Composable
private fun rewardsEarningDescription(cartEarningsUiData: PurchaseEarningUIData) {

    // The divider has no start or end padding, so it spans the card's whole inner width, unlike
    // the rows around it.
    Divider(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = Dimens.defaultSpacing), color = AppColors.divider, thickness = 1.dp
    )

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .absolutePadding(
                left = Dimens.startPadding,
                right = Dimens.endPadding,
                bottom = Dimens.defaultSpacing
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // The resource string acts as a format pattern. The safe-call chain passes null as the
        // argument when melvivexCashEarnings, everyDayKc or earnTrackerThreshold is null;
        // otherwise it passes the threshold formatted as currency.
        val text = String.format(
            stringResource(R.string.rewards_earning_message_text),
            cartEarningsUiData.melvivexCashEarnings?.everyDayKc?.earnTrackerThreshold?.let { formatCurrency(it) }
        )
        // The link target is built by MspUrls from a relative path, so its host is not fixed in
        // this file.
        val urlList = listOf(
            MspUrls.buildSimpleApiUrl("/api/browse/v1/browse/content/feature/rewards.jsp"),
        )
        // The underlined phrase and the URL are each given as one-entry lists. Text and link share
        // font, size and colour, so the link stands out only by its underline.
        HyperlinkText(
            modifier = Modifier.fillMaxWidth(),
            fullText = text,
            underlineTexts = listOf("Learn more"),
            hyperlinks = urlList,
            textColor = Color.Black,
            linkDecoration = TextDecoration.Underline,
            textFontFamily = InterFonts.interLight(),
            textFontSize = 10.sp,
            linkColor =
            Color.Black,
            linkFontFamily = InterFonts.interLight(),
            linkFontSize = 10.sp

        )
    }
}
