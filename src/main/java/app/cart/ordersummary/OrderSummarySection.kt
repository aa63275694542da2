/*
 * Draws the order summary card in Jetpack Compose from two streams: the summary details from
 * `OrderSummaryViewModel` and the cart list from `ItemsToShipViewModel`. The cart list is only
 * tested for emptiness. When it has items, the card adds a free-shipping message, a progress bar
 * and the shipping rows. The other rows are stacked in a single Column, top to bottom, in the
 * order they are called here. Most of them split the width 0.7/0.3 between a label and a
 * right-aligned amount. Discount rows appear only when their amount is positive. The subtotal and
 * the surcharge map come from direct view-model calls rather than the collected flow, and both
 * info icons report taps through the caller's `orderSummaryInfoClickable` callback.
 */
package app.cart.ordersummary

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.absolutePadding
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.items_to_ship.ItemsToShipViewModel
import com.melvivex.mcommerce.opal.common.util.AppLogger
import dimens.badgePaddingHorizontal
import dimens.badgePaddingVertical
import dimens.cardElevation
import dimens.cardPaddingBottom
import dimens.cardPaddingEnd
import dimens.cardPaddingStart
import dimens.cardPaddingTop
import colors.AppShapes
import colors.dividerColor as DividerColor
import colors.AppColors.textColor as PrimaryTextColor
import colors.AppColors.primary as ProgressColor
import colors.AppColors.savingsColor as SavingsColor
import colors.AppColors.secondaryText as SecondaryTextColor
import theme2.InterFonts
import app.ext.collectValueAsStateLifecycleAware
import app.ext.formatCurrency
import app.ext.formatDoubleCurrency
import app.ext.formatFloatCurrency

// Ratio of the second value to the first, capped at 1
fun clampedRatio(qualifyingAmount: Float, threshold: Float): Float {
    // This is called with the threshold first and the amount already reached second, so it yields
    // the filled fraction of the progress bar. For example, with threshold 35 and 10 still needed,
    // the second argument is 25, and 25 < 35 gives 25/35 ≈ 0.71 of the width. When nothing is
    // still needed, the second argument equals the threshold, so the else branch returns 1f. The
    // division only happens when the first argument is larger than the second.
    return if (threshold < qualifyingAmount) threshold / qualifyingAmount else 1f
}

/**
 * The composable is stateless apart from what it reads from the two view models. Callers supply
 * the info-icon action, which is shared by the shipping row and the shipping-surcharge row.
 */
@Composable
fun renderOrderSummary(
    orderSummaryViewModel: OrderSummaryViewModel,
    itemsToShipViewModel: ItemsToShipViewModel,
    orderSummaryInfoClickable: () -> Unit,
) {
    // The details object drives nearly every row below: item count and amount, markdown and coupon
    // savings, free-shipping amounts, shipping cost, surcharges, order total, tax and total
    // savings. Because `.value` is read in the composable body, each composition draws from
    // whatever value the flow last delivered.
    val orderSummaryDetails = orderSummaryViewModel.getOrderSummaryFlow().collectValueAsStateLifecycleAware().value
    // Only `isNotEmpty()` is ever checked on this list. It decides whether the free-shipping block
    // and the shipping rows are drawn at all, so an empty cart shows just the title, the item
    // rows, the subtotal and the totals.
    val cartData = itemsToShipViewModel.getCartFlow().collectValueAsStateLifecycleAware().value
    // This runs in the composable body, so it logs the whole details object again on every
    // recomposition, not only when the data changes.
    AppLogger.logDebug(
        "OrderSummaryViewModel",
        "OrderSummarySectionCompose::${orderSummaryDetails}"
    )
    // These entries become one row each further down, with the key used as the label and the value
    // as the amount. The map is fetched with a plain call, separate from the collected details
    // flow.
    val surchargeMap = orderSummaryViewModel.getSurchargeMap()
    // The card is padded by the shared card dimensions and uses the theme's medium shape. Its
    // background is fixed to white regardless of theme colors.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = cardPaddingStart, top = cardPaddingTop, end = cardPaddingEnd, bottom = cardPaddingBottom),
        shape = AppShapes.medium,
        backgroundColor = Color.White,
        elevation = cardElevation,
    ) {
        // The Box only wraps the Column at full width; all visible structure lives in the Column
        // below.
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Children are laid out vertically in call order, so moving a block in this code moves
            // it on screen. The two dividers separate the adjustment rows from the subtotal and
            // from the pre-tax total.
            Column {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .absolutePadding(left = 16.dp, top = 16.dp, right = 16.dp, bottom = 0.dp)
                ) {
                    // This is the card heading. It is left-aligned and semibold and has no bottom
                    // padding, so the spacing below it comes from the next row's top padding.
                    Text(
                        text = stringResource(id = R.string.order_summary_text),
                        modifier = Modifier.fillMaxWidth(),
                        color = PrimaryTextColor,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Left,
                        style = InterFonts.interTypography().body1,
                    )
                }
                // This gate covers both the message row and the progress bar that follows it.
                // Neither is drawn when the cart list is empty, whatever the free-shipping amounts
                // are.
                if (cartData.isNotEmpty()) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .absolutePadding(left = 8.dp, top = 12.dp, right = 16.dp, bottom = 0.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A positive amount still needed selects the threshold message with that
                        // amount bolded. Zero or a negative amount selects the "you are getting
                        // free shipping" message instead. Either way the result is an
                        // AnnotatedString, so a single Text call below can render both cases.
                        val annotatedText = if (orderSummaryDetails.amountToFreeShipping > 0f) {
                            buildAnnotatedString {
                                // The resource is formatted with the currency string of the amount
                                // still needed, for example "$12.50". The same formatted value is
                                // then searched for inside the result to find which part to bold.
                                val fullText = stringResource(
                                    R.string.free_shipping_threshold_text,
                                    formatCurrency(orderSummaryDetails.amountToFreeShipping)
                                )

                                // The formatted amount must appear verbatim in the resource
                                // string, because its position is found by searching for it.
                                // `formatCurrency` is called four times on the same value, and
                                // every call must give identical text for the start and end
                                // indices to match.
                                val startIndex = fullText.indexOf(formatCurrency(orderSummaryDetails.amountToFreeShipping))
                                // For example, if the full text is "Add $12.50 more" and the
                                // amount is "$12.50", the start is 4 and the end is 4 + 6 = 10.
                                // The three appends then produce "Add ", the bold "$12.50" and "
                                // more".
                                val endIndex = startIndex + formatCurrency(orderSummaryDetails.amountToFreeShipping).length

                                // This appends the text before the amount unstyled; the substring
                                // stops just before the amount's first character.
                                append(fullText.substring(0, startIndex))
                                // Only the amount gets the SemiBold span; the text on either side
                                // keeps the style passed to the Text below.
                                withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
                                    append(formatCurrency(orderSummaryDetails.amountToFreeShipping))
                                }
                                // This appends everything after the amount; it is an empty string
                                // when the amount ends the message.
                                append(fullText.substring(endIndex))
                            }
                        } else {
                            // This branch applies no styling; it wraps the plain resource so both
                            // branches return the same type.
                            buildAnnotatedString {
                                append(stringResource(id = R.string.you_are_getting_free_shipping_text))
                            }
                        }

                        // The message is centered across the full row, using the caption style.
                        Text(
                            text = annotatedText,
                            modifier = Modifier.fillMaxWidth(),
                            color = PrimaryTextColor,
                            textAlign = TextAlign.Center,
                            style = InterFonts.interTypography().caption
                        )
                    }
                    // Progress bar background
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .absolutePadding(
                                left = 16.dp,
                                top = 8.dp,
                                right = 16.dp,
                                bottom = 8.dp
                            )
                            .height(5.dp)
                            .clip(RoundedCornerShape(50, 50, 50, 50))
                            .background(DividerColor)
                    ) {
                        // Progress bar foreground
                        Box(
                            modifier = Modifier
                                .background(ProgressColor)
                                .fillMaxHeight()
                                .fillMaxWidth(
                                    clampedRatio(
                                        orderSummaryDetails.freeShippingThreshold,
                                        orderSummaryDetails.freeShippingThreshold - orderSummaryDetails.amountToFreeShipping
                                    )
                                )
                        )
                    }
                }
                // The items row shows the formatted item count on the left and the items amount on
                // the right. It is drawn whether or not the cart list is empty.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .absolutePadding(left = 16.dp, top = 8.dp, right = 16.dp, bottom = 4.dp)
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // `String.format` fills the resource's placeholder with the item count
                        // using the default locale. The resource's format specifier must therefore
                        // accept the type of `itemCount`.
                        Text(
                            text = String.format(
                                stringResource(id = R.string.items_text),
                                orderSummaryDetails.itemCount
                            ),
                            modifier = Modifier.fillMaxWidth().weight(0.7f),
                            color = PrimaryTextColor,
                            textAlign = TextAlign.Left,
                            style = InterFonts.interTypography().body2
                        )
                        // The items amount goes through `formatDoubleCurrency`, while the
                        // shipping, subtotal, surcharge and pre-tax values go through
                        // `formatFloatCurrency`. Changing a field's numeric type therefore means
                        // switching its formatter.
                        Text(
                            text = formatDoubleCurrency(orderSummaryDetails.itemsAmount),
                            modifier = Modifier.fillMaxWidth().weight(0.3f),
                            color = PrimaryTextColor,
                            textAlign = TextAlign.Right,
                            style = InterFonts.interTypography().body2
                        )
                    }
                }
                // Zero or negative markdown savings hide the row entirely rather than showing a
                // zero line.
                if (orderSummaryDetails.markdownSavings > 0) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .absolutePadding(left = 16.dp, top = 4.dp, right = 16.dp, bottom = 4.dp)
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(id = R.string.sales_clearance_markdowns),
                                modifier = Modifier.fillMaxWidth().weight(0.7f),
                                color = PrimaryTextColor,
                                textAlign = TextAlign.Left,
                                style = InterFonts.interTypography().body2
                            )
                            // The amount itself is stored as a positive saving; the leading "-" is
                            // added here so the row reads as a deduction.
                            Text(
                                text = "-" + formatDoubleCurrency(orderSummaryDetails.markdownSavings),
                                modifier = Modifier.fillMaxWidth().weight(0.3f),
                                color = PrimaryTextColor,
                                textAlign = TextAlign.Right,
                                style = InterFonts.interTypography().body2
                            )
                        }
                    }
                }
                // This row follows the same rule as the markdown row: it is shown only for a
                // positive amount, and the minus sign is added at display time.
                if (orderSummaryDetails.couponSavings > 0) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .absolutePadding(left = 16.dp, top = 4.dp, right = 16.dp, bottom = 4.dp)
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = stringResource(id = R.string.melvivex_cash_and_coupons_text),
                                modifier = Modifier.fillMaxWidth().weight(0.7f),
                                color = PrimaryTextColor,
                                textAlign = TextAlign.Left,
                                style = InterFonts.interTypography().body2
                            )
                            // The minus sign is prepended to the formatted positive coupon
                            // savings, so the value stays positive in the data.
                            Text(
                                text = "-" + formatDoubleCurrency(orderSummaryDetails.couponSavings),
                                modifier = Modifier.fillMaxWidth().weight(0.3f),
                                color = PrimaryTextColor,
                                textAlign = TextAlign.Right,
                                style = InterFonts.interTypography().body2
                            )
                        }
                    }
                }
                // Each map entry becomes one label/amount row in the map's iteration order. An
                // empty map adds no rows. The key's `toString()` is used directly as the label,
                // with no string resource lookup.
                surchargeMap.forEach { (key, value) ->
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .absolutePadding(left = 16.dp, top = 4.dp, right = 16.dp, bottom = 4.dp)
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = key.toString(),
                                modifier = Modifier.fillMaxWidth().weight(0.7f),
                                color = PrimaryTextColor,
                                textAlign = TextAlign.Left,
                                style = InterFonts.interTypography().body2
                            )
                            // Like the discount rows, each entry's value is shown with a leading
                            // "-" in front of the `formatDoubleCurrency` output.
                            Text(
                                text = "-" + formatDoubleCurrency(value),
                                modifier = Modifier.fillMaxWidth().weight(0.3f),
                                color = PrimaryTextColor,
                                textAlign = TextAlign.Right,
                                style = InterFonts.interTypography().body2
                            )
                        }
                    }
                }
                // This divider closes the item and adjustment rows before the subtotal. Its
                // vertical padding is 4dp on each side.
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 4.dp),
                    color = DividerColor,
                    thickness = 1.dp
                )
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .absolutePadding(left = 16.dp, top = 4.dp, right = 16.dp, bottom = 4.dp)
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(id = R.string.subtotal_text),
                            modifier = Modifier.fillMaxWidth().weight(0.7f),
                            color = PrimaryTextColor,
                            textAlign = TextAlign.Left,
                            style = InterFonts.interTypography().body2
                        )
                        // The subtotal comes from the view model's `getSubtotal()` rather than
                        // from a field of the collected details, so it is calculated outside this
                        // composable.
                        Text(
                            text = formatFloatCurrency(orderSummaryViewModel.getSubtotal()),
                            modifier = Modifier.fillMaxWidth().weight(0.3f),
                            color = PrimaryTextColor,
                            textAlign = TextAlign.Right,
                            style = InterFonts.interTypography().body2
                        )
                    }
                }
                // The shipping and shipping-surcharge rows are drawn only for a non-empty cart,
                // the same gate used for the free-shipping block above.
                if (cartData.isNotEmpty()) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .absolutePadding(left = 16.dp, top = 4.dp, right = 16.dp, bottom = 4.dp)
                    ) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // This weighted column holds the label and the info icon, so the icon
                            // sits right after the label text instead of at the row's edge.
                            Column(
                                modifier = Modifier.fillMaxWidth().weight(0.7f),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.Start
                            ) {
                                Row {
                                    Text(
                                        text = stringResource(id = R.string.shipping_text),
                                        color = PrimaryTextColor,
                                        textAlign = TextAlign.Left,
                                        style = InterFonts.interTypography().body2
                                    )
                                    // Tapping this 10dp icon calls the caller's
                                    // `orderSummaryInfoClickable`. The surcharge icon below
                                    // triggers the same callback, so both open whatever the caller
                                    // shows.
                                    Icon(
                                        painter = painterResource(id = R.drawable.ic_info_circle),
                                        contentDescription = "shipping_info",
                                        modifier = Modifier
                                            .padding(horizontal = 6.dp)
                                            .align(Alignment.CenterVertically)
                                            .height(10.dp)
                                            .clickable { orderSummaryInfoClickable() }
                                    )
                                }
                            }
                            // An exact 0f shipping cost selects the free display: the original
                            // cost struck through in the secondary color, followed by the free
                            // label in the savings color. For example, a cost of 0 with an
                            // original of 5.99 shows a struck "$5.99" then the free label. Any
                            // other value shows the cost itself.
                            if (orderSummaryDetails.shippingCost == 0f) {
                                // Only this Text carries a weight in the free case, so the Row
                                // first measures the free label at its natural width. This Text
                                // then takes 0.3/(0.7+0.3) of the remaining space and ends its
                                // text 3dp short of the label.
                                Text(
                                    text = formatFloatCurrency(orderSummaryDetails.originalShippingCost),
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .weight(0.3f)
                                        .padding(start = 0.dp, top = 0.dp, end = 3.dp, bottom = 0.dp),
                                    color = SecondaryTextColor,
                                    textDecoration = TextDecoration.LineThrough,
                                    textAlign = TextAlign.End,
                                    style = InterFonts.interTypography().body2
                                )
                                // With no weight or width modifier, the free label keeps its
                                // natural width and sits at the right end of the row.
                                Text(
                                    text = stringResource(id = R.string.free_text),
                                    modifier = Modifier,
                                    color = SavingsColor,
                                    textAlign = TextAlign.End,
                                    style = InterFonts.interTypography().body2
                                )
                            } else {
                                // The paid case uses the same 0.7/0.3 label/amount split as the
                                // other rows.
                                Text(
                                    text = formatFloatCurrency(orderSummaryDetails.shippingCost),
                                    modifier = Modifier.fillMaxWidth().weight(0.3f),
                                    color = PrimaryTextColor,
                                    textAlign = TextAlign.Right,
                                    style = InterFonts.interTypography().body2
                                )
                            }
                        }
                    }
                    // The two surcharges are added and shown as one amount. For example, 2.0 + 1.5
                    // gives a single "3.50" row. If the sum is zero or less, the row is hidden
                    // even when one part is positive.
                    if (orderSummaryDetails.shippingSurcharge + orderSummaryDetails.additionalSurcharge > 0f) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .absolutePadding(left = 16.dp, top = 4.dp, right = 16.dp, bottom = 4.dp)
                        ) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The label column has weight 0.7 and the amount column 0.5, so
                                // they split the row about 58% to 42% (0.7/1.2 and 0.5/1.2). This
                                // differs from the 70/30 split of the other rows.
                                Column(
                                    modifier = Modifier.fillMaxWidth().weight(0.7f),
                                    verticalArrangement = Arrangement.Center,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    Row {
                                        Text(
                                            text = stringResource(id = R.string.shipping_surcharge_text),
                                            color = PrimaryTextColor,
                                            textAlign = TextAlign.Left,
                                            style = InterFonts.interTypography().body2
                                        )
                                        Icon(
                                            painter = painterResource(id = R.drawable.ic_info_circle),
                                            contentDescription = "shipping_info",
                                            modifier = Modifier
                                                .padding(horizontal = 6.dp)
                                                .align(Alignment.CenterVertically)
                                                .height(10.dp)
                                                .clickable { orderSummaryInfoClickable() }
                                        )
                                    }
                                }
                                Column(
                                    modifier = Modifier.fillMaxWidth().weight(0.5f),
                                    verticalArrangement = Arrangement.Center,
                                    horizontalAlignment = Alignment.End
                                ) {
                                    Row {
                                        // The badge is drawn before the amount with a null content
                                        // description, so accessibility services skip it as
                                        // decorative.
                                        Image(
                                            painter = painterResource(id = R.drawable.ic_badge_mvc),
                                            contentDescription = null,
                                            modifier = Modifier.padding(
                                                horizontal = badgePaddingHorizontal,
                                                vertical = badgePaddingVertical
                                            ),
                                            contentScale = ContentScale.Fit
                                        )
                                        // This shows the same sum that decided whether the row
                                        // appears, formatted with `formatFloatCurrency`.
                                        Text(
                                            text = formatFloatCurrency(
                                                orderSummaryDetails.shippingSurcharge + orderSummaryDetails.additionalSurcharge
                                            ),
                                            color = PrimaryTextColor,
                                            textAlign = TextAlign.Right,
                                            style = InterFonts.interTypography().body2
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                // This divider has no vertical padding, unlike the one above the subtotal; the
                // spacing around it comes from the neighboring rows.
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp),
                    color = DividerColor,
                    thickness = 1.dp
                )
                // The pre-tax total row is always drawn, with 8dp above and below.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .absolutePadding(left = 16.dp, top = 8.dp, right = 16.dp, bottom = 8.dp)
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Equal weights of 5.0 give the label and the amount half the row each.
                        Text(
                            text = stringResource(id = R.string.cart_pretax_total_text),
                            modifier = Modifier.fillMaxWidth().weight(5.0f),
                            color = PrimaryTextColor,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Left,
                            style = InterFonts.interTypography().body1
                        )
                        // The displayed figure is the order total with tax removed. For example,
                        // an order total of 54.20 with 4.20 tax shows 50.00. The subtotal and
                        // shipping rows above are not added up here.
                        val pretaxTotal = orderSummaryDetails.orderTotal - orderSummaryDetails.taxAmount
                        Text(
                            text = formatFloatCurrency(pretaxTotal),
                            modifier = Modifier.fillMaxWidth().weight(5.0f),
                            color = PrimaryTextColor,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Right,
                            style = InterFonts.interTypography().body1
                        )
                    }
                }
                // The savings line appears only for a positive total; zero hides it. Unlike the
                // discount rows, the amount here has no minus sign, and both texts use the savings
                // color.
                if (orderSummaryDetails.totalSavings > 0) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .absolutePadding(left = 16.dp, top = 0.dp, right = 16.dp, bottom = 12.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(id = R.string.your_total_saving),
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(5.0f),
                            color = SavingsColor,
                            textAlign = TextAlign.Start,
                            fontWeight = FontWeight.SemiBold,
                            style = InterFonts.interTypography().body2
                        )
                        // Total savings comes straight from the details object and goes through
                        // `formatDoubleCurrency`. It is not computed from the markdown and coupon
                        // rows shown above.
                        Text(
                            text = formatDoubleCurrency(orderSummaryDetails.totalSavings),
                            modifier = Modifier
                                .fillMaxWidth()
                                .weight(5.0f),
                            color = SavingsColor,
                            textAlign = TextAlign.Right,
                            fontWeight = FontWeight.SemiBold,
                            style = InterFonts.interTypography().body2
                        )
                    }
                }
            }
        }
    }

}
