/*
 * Renders a cart banner that compares the order total with and without the store card, using three
 * optional amounts from a CardSavingsResponse. CardSavingsBanner supplies the outer Card frame and
 * hands the response and click callback to CardContent, which lays out the rows top to bottom.
 * Those rows are the card image with promo copy, three label-and-amount rows, a tax note, and a
 * button. The composables only read the response and forward clicks, with no state of their own.
 */
package app.cart.earnings

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ext.formatDoubleCurrency
import app.ui.dimens.Dimens
import colors.AppColors
import colors.AppShapes
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.data.cardsavings.CardSavingsResponse
import theme2.InterFonts

/**
 * Public entry point. It keeps no state and recomposes whenever the caller passes a new response
 * or callback.
 */
@Composable
fun CardSavingsBanner(
    cardSavingsResponse: CardSavingsResponse,
    onIfApproveButtonClick: () -> Unit
) {
    // The bottom padding uses row spacing instead of content padding, so the gap below the banner
    // is tighter than the gaps on its other three sides.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = Dimens.contentPadding(),
                top = Dimens.contentPadding(),
                end = Dimens.contentPadding(),
                bottom = Dimens.rowSpacing()
            ),
        shape = AppShapes.shapes().medium,
        elevation = CardDefaults.cardElevation(defaultElevation = Dimens.cardElevation()),
        colors = CardDefaults.cardColors(AppColors.containerColor())
    ) {
        // This resolves because Card's content lambda has a ColumnScope receiver, which
        // CardContent requires.
        CardContent(
            onIfApproveButtonClick = onIfApproveButtonClick,
            cardSavingsResponse = cardSavingsResponse
        )
    }
}


/**
 * The ColumnScope receiver limits callers to column content, such as the Card body above. The
 * button's align call resolves against the inner Column declared here.
 */
@Composable
private fun ColumnScope.CardContent(
    onIfApproveButtonClick: () -> Unit,
    cardSavingsResponse: CardSavingsResponse
) {
    // Modifier order matters here. The background and border are applied before padding, so they
    // cover the full column, and the content padding sits inside the 1dp border.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.bannerBackgroundColor())
            .border(width = 1.dp, color = AppColors.bannerBorderColor())
            .padding(all = Dimens.contentPadding()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // card image and text
        Row(
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
        ) {
            // card image
            Image(
                painter = painterResource(id = R.drawable.card_savings),
                contentDescription = stringResource(R.string.card_savings_banner_card_content_description),
                modifier = Modifier
                    .width(60.dp)
                    .height(38.dp)
            )
            // In a Row, this unweighted fillMaxWidth column takes only the width left after the
            // fixed 60dp image. The start padding separates the text from the image.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = Dimens.imageTextSpacing()
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Headline line of the promo copy, taken from a string resource.
                Text(
                    text = stringResource(R.string.card_savings_banner_save_40_today),
                    style = InterFonts.interTypography().subtitle1
                )
                Text(
                    text = stringResource(R.string.card_savings_banner_when_you_open_melvivex_card),
                    style = InterFonts.interTypography().caption,
                )
                // The explicit fontSize overrides the caption style's size, and the color
                // overrides it to mark this line as fine print.
                Text(
                    text = stringResource(R.string.card_savings_banner_exclusions_apply),
                    fontSize = 10.sp,
                    style = InterFonts.interTypography().caption,
                    color = AppColors.finePrintColor()
                )
            }
        }
        // This spacer and the ones after it set the vertical rhythm between rows. Removing one
        // lets the adjacent rows touch.
        Spacer(
            modifier = Modifier.height(
                Dimens.rowSpacing()
            )
        )

        // Total
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top
        ) {
            // With SpaceBetween, the label sits at the start edge and the amount sits at the end
            // edge of the full-width row.
            Text(
                text = stringResource(R.string.card_savings_banner_total),
                style = InterFonts.interTypography().caption
            )

            // When totalWithoutCard is null, the fixed text "$0.00" is shown in place of a
            // formatted value.
            Text(
                text = cardSavingsResponse.totalWithoutCard?.formatDoubleCurrency() ?: "$0.00",
                style = InterFonts.interTypography().caption
            )
        }
        Spacer(
            modifier = Modifier.height(
                Dimens.rowSpacing()
            )
        )

        // Savings with card
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top
        ) {
            // The label and the amount share the savings color, so the row reads as one
            // highlighted line.
            Text(
                text = stringResource(R.string.card_savings_banner_savings_with_card),
                style = InterFonts.interTypography().caption,
                color = AppColors.savingsColor()
            )

            // When totalSavings is null, this falls back to the literal "$0.00" instead of
            // formatting a value.
            Text(
                text = cardSavingsResponse.totalSavings?.formatDoubleCurrency() ?: "$0.00",
                style = InterFonts.interTypography().caption,
                color = AppColors.savingsColor()
            )
        }
        // Divider
        Spacer(
            modifier = Modifier.height(
                4.dp
            )
        )
        // The divider sits 4dp below the savings row and one row spacing above the final total,
        // visually separating the running lines from the result.
        HorizontalDivider(
            color = AppColors.dividerColor(),
            thickness = 1.dp
        )
        Spacer(
            modifier = Modifier.height(
                Dimens.rowSpacing()
            )
        )

        // Total with card
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top
        ) {
            // Both texts in this row are SemiBold, setting the final total apart from the rows
            // above.
            Text(
                text = stringResource(R.string.card_savings_banner_total_with_card),
                style = InterFonts.interTypography().caption,
                fontWeight = FontWeight.SemiBold
            )

            // When totalWithCard is null, the same "$0.00" fallback as the other amounts is used.
            Text(
                text = cardSavingsResponse.totalWithCard?.formatDoubleCurrency() ?: "$0.00",
                style = InterFonts.interTypography().caption,
                fontWeight = FontWeight.SemiBold
            )
        }
        Spacer(
            modifier = Modifier.height(
                Dimens.rowSpacing()
            )
        )

        // Exclude taxes text
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
        ) {
            // Tax note under the totals, sized and colored the same way as the fine print under
            // the headline.
            Text(
                text = stringResource(R.string.card_savings_banner_exclude_tax),
                style = InterFonts.interTypography().caption,
                fontSize = 10.sp,
                color = AppColors.finePrintColor()
            )
        }
        // Button spacing, not row spacing, separates the text block from the button below.
        Spacer(
            modifier = Modifier.height(
                Dimens.buttonSpacing()
            )
        )

        // what if i approved button
        OutlinedButton(
            onClick = { onIfApproveButtonClick() },
            modifier = Modifier.align(Alignment.CenterHorizontally),
            shape = RoundedCornerShape(96.dp),
            colors = ButtonDefaults.outlinedButtonColors(
                containerColor = AppColors.containerColor(),
                contentColor = AppColors.buttonContentColor()
            ),
            border = BorderStroke(
                width = 1.dp, color = AppColors.buttonBorderColor()
            ),
            content = CardSavingsButtonComposables.preApprovedButtonLambda
        )
    }
}
