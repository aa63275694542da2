/*
 * Builds a Compose order summary from one OrderSummaryData value that is collected from the view
 * model and read as state. Rows for shipping charge, item count, tax and total always show; the
 * per-shipment credit, e-waste and surcharge rows appear only when their conditions hold. Each
 * amount is formatted with formatFloatCurrency. The total is the one amount computed by the view
 * model, through orderTotal, from a threshold test that the screen also uses to show the credit
 * row. A disclaimer with two linked phrases closes the block.
 */
package checkout.summary

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.core.view.ui.component.HyperlinkText
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO

import app.ui.dimens.Dimens

import app.ext.collectValueAsStateLifecycleAware
import app.ext.formatFloatCurrency

import app.cart.ordersummary.OrderSummaryData
import app.cart.ordersummary.OrderSummaryViewModel

import theme2.InterFonts

/**
 * Lays out every row in one padded Column, top to bottom, and takes the view model as its only
 * input. Each row reads the same data snapshot, so all figures in one recomposition come from one
 * emitted value.
 */
@Composable
fun renderIconOrderSummary(orderSummaryViewModel: OrderSummaryViewModel) {
    // The `by` delegation reads data from the collected state each time it is used, so later rows
    // never hold a stale copy of the summary.
    val data: OrderSummaryData by orderSummaryViewModel.orderSummary().collectValueAsStateLifecycleAware()

    // The four paddings come from Dimens, so the block's insets follow the shared layout
    // dimensions, not values fixed here.
    Column(
        modifier = Modifier.padding(
            start = Dimens.contentPaddingStart(),
            top = Dimens.contentPaddingTop(),
            end = Dimens.contentPaddingEnd(),
            bottom = Dimens.contentPaddingBottom()
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This divider and the one after the total enclose the charge rows, with rowSpacing above
        // each.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.rowSpacing()),
            color = colorResource(id = R.color.light_gray),
            thickness = 1.dp
        )

        // Label and amount share the row by weight, 0.7 to 0.3. In a 300 dp row the label gets 210
        // dp and the amount 90 dp; fillMaxWidth does not override this split.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.rowSpacing()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This label and every other label here come from string resources, so their wording
            // follows the device's locale resources.
            Text(
                text = stringResource(id = R.string.cart_and_checkout_order_summary_bottom_sheet_ship),
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.7f),
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Left,
                style = InterFonts.interTypography().subtitle1
            )
            // This is the plain shipping charge. The per-shipment row below shows the same value
            // again when its condition holds.
            Text(
                text = formatFloatCurrency(data.shippingCharge()),
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.3f),
                textAlign = TextAlign.Right,
                style = InterFonts.interTypography().caption
            )
        }
        // This row has no top padding, so the item count sits directly under the shipping row.
        // Because it is the row's only weighted child, its 0.7 weight still takes the full width.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // itemCount is passed as the format argument of items_text, so the number is placed
            // wherever that string puts its placeholder.
            Text(
                text = stringResource(id = R.string.items_text, data.itemCount()),
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.7f),
                textAlign = TextAlign.Left,
                style = InterFonts.interTypography().body2
            )
        }
        // The test uses >=, so a total equal to the threshold counts. With a threshold of 50.00, a
        // total of 50.00 shows the row and 49.99 hides it. The total row below passes the same
        // comparison to orderTotal, so if this condition changes, that argument must change with
        // it or the credit shown and the total will disagree.
        if (data.merchandiseTotal() >= data.shipmentThreshold()) {
            // sectionSpacing, not rowSpacing, sets this row apart from the shipping rows above it.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.sectionSpacing()),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The threshold amount is formatted first and then inserted into the label as a
                // format argument, so the label states the amount that triggered the row.
                Text(
                    text = stringResource(
                        id = R.string.cart_and_checkout_order_summary_bottom_sheet_ship_per_shipment,
                        formatFloatCurrency(data.shipmentThreshold())
                    ),
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.8f),
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Left,
                    style = InterFonts.interTypography().subtitle1
                )
                // This prints the same shippingCharge as the Ship row above with a leading "-". A
                // charge of 8.99 therefore reads 8.99 there and -8.99 here.
                Text(
                    text = "-" + formatFloatCurrency(data.shippingCharge()),
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.2f),
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Right,
                    style = InterFonts.interTypography().subtitle1
                )
            }
        }
        // The fee row is shown only for a strictly positive fee. A fee of zero or below hides both
        // its label and its amount.
        if (data.eWasteFee() > 0) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.rowSpacing()),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(id = R.string.cart_and_checkout_order_summary_bottom_sheet_ewaste),
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.7f),
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Left,
                    style = InterFonts.interTypography().subtitle1
                )
                // The amount uses the caption style without a font weight, like the other charge
                // amounts. Only the credit amount and the total are medium weight.
                Text(
                    text = formatFloatCurrency(data.eWasteFee()),
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.3f),
                    textAlign = TextAlign.Right,
                    style = InterFonts.interTypography().caption
                )
            }
        }
        // Same rule as the e-waste row: the surcharge row appears only when the value is above
        // zero.
        if (data.shippingSurcharge() > 0) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = Dimens.rowSpacing()),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(id = R.string.cart_and_checkout_order_summary_bottom_sheet_shipping_surcharge),
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.7f),
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Left,
                    style = InterFonts.interTypography().subtitle1
                )
                Text(
                    text = formatFloatCurrency(data.shippingSurcharge()),
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(0.3f),
                    textAlign = TextAlign.Right,
                    style = InterFonts.interTypography().caption
                )
            }
        }
        // The tax row has no condition, so a tax of zero is still shown as a formatted amount.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.rowSpacing()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(id = R.string.cart_and_checkout_order_summary_bottom_sheet_tax),
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.7f),
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Left,
                style = InterFonts.interTypography().subtitle1
            )
            // The tax figure is taken from the data as it is, with no check of its range here.
            Text(
                text = formatFloatCurrency(data.tax()),
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.3f),
                textAlign = TextAlign.Right,
                style = InterFonts.interTypography().caption
            )
        }
        // The total row uses sectionSpacing to separate it from the charges above. Its amount is
        // bold like the label, unlike the caption-style amounts.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.sectionSpacing()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(id = R.string.cart_and_checkout_order_summary_bottom_sheet_total),
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.7f),
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Left,
                style = InterFonts.interTypography().subtitle1
            )
            // The total depends on whether the order reaches the per-shipment amount
            Text(
                text = formatFloatCurrency(orderSummaryViewModel.orderTotal(data.merchandiseTotal() >= data.shipmentThreshold())),
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.3f),
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Right,
                style = InterFonts.interTypography().subtitle1
            )
        }
        // Closes the charge block before the explanatory heading and the disclaimer text.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.rowSpacing()),
            color = colorResource(id = R.color.light_gray),
            thickness = 1.dp
        )

        // Holds only the cost-calculation heading. Its single weighted child fills the row.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.rowSpacing()),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(id = R.string.cart_and_checkout_order_summary_bottom_sheet_cost_calculation),
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(0.7f),
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Left,
                style = InterFonts.interTypography().subtitle1
            )
        }

        // Server-provided disclaimer, falling back to the bundled text
        val disclaimerText = ServerMessagesVO.getProperties().shippingTaxDisclaimer
            ?: stringResource(R.string.cart_and_checkout_order_summary_bottom_sheet_body)

        // The two phrases to underline and the two targets are listed in the same order. The
        // phrases are fixed English literals, and they are passed unchanged whether fullText came
        // from the server properties or from the bundled string resource. Link text is 10 sp and
        // the body text is 12 sp, both in the light Inter family.
        HyperlinkText(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.sectionSpacing()),
            fullText = disclaimerText,
            underlineTexts = listOf("Shipping charges", "Customer Service area"),
            hyperlinks = listOf(
                "https://help.example/app/answers/detail/a_id/5",
                "https://help.example/app/answers/detail/a_id/12"
            ),
            linkColor = Color.Blue,
            linkDecoration = TextDecoration.Underline,
            linkFontFamily = InterFonts.interLight(),
            linkFontSize = 10.sp,
            textColor = Color.Black,
            textFontFamily = InterFonts.interLight(),
            textFontSize = 12.sp,
            textAlign = TextAlign.Left
        )
    }
}
