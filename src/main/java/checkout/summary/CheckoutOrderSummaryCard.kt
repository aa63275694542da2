/*
 * Renders the order summary card for the cart and checkout screens. CheckoutOrderSummaryCard reads
 * the order summary, cart list, payment data and gift cards from two view models and totals the
 * applied gift cards. It then hands everything to renderCardContent inside a Material Card.
 * renderCardContent stacks a fixed column from top to bottom: header, free-shipping message and
 * progress bar, item and discount lines, subtotal, shipping, taxes, order total, total saving,
 * then the gift card and charged-card section. Every info icon in the card forwards taps to the
 * one orderSummaryInfoClickable callback.
 */
package checkout.summary

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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

import app.cart.ordersummary.OrderSummaryData
import app.cart.ordersummary.clampedRatio
import app.cart.ordersummary.OrderSummaryViewModel
import app.checkout.ui.PaymentUIData
import app.ext.collectValueAsStateLifecycleAware
import app.ext.formatCurrency
import app.ext.formatDoubleCurrency
import app.ext.formatFloatCurrency
import app.ui.dimens.Dimens
import colors.AppColors
import colors.AppShapes
import com.solraren.android.compose.norlavo.masking.applyMasking as b
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.items_to_ship.ItemsToShipViewModel
import com.melvivex.mcommerce.opal.cart_and_checkout.checkout.sections.payment.getCardText
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.CreditCard
import theme2.InterFonts

/**
 * The order summary card / panel displayed within the Cart / Checkout page.
 *
 */
@Composable
fun CheckoutOrderSummaryCard(
    orderSummaryViewModel: OrderSummaryViewModel,
    itemsToShipViewModel: ItemsToShipViewModel,
    orderSummaryInfoClickable: () -> Unit
) {
    // The order summary, cart list, payment data and gift cards are each read through
    // collectValueAsStateLifecycleAware().value when this function composes. Each is then passed
    // down as a plain value, not as state.
    val orderSummary: OrderSummaryData = orderSummaryViewModel.orderSummaryFlow.collectValueAsStateLifecycleAware().value
    // The cart list is typed List<Any> because the content below only checks whether it is empty.
    // It never inspects individual items, and emptiness alone hides or shows the free-shipping and
    // shipping rows.
    val cartItems: List<Any> = itemsToShipViewModel.getCartFlow().collectValueAsStateLifecycleAware().value
    // paymentUIData decides whether the payment section appears. Its first default card supplies
    // the charged-card label and amount.
    val paymentUIData = orderSummaryViewModel.paymentUIFlow.collectValueAsStateLifecycleAware().value
    val giftCards = orderSummaryViewModel.giftCardsFlow.collectValueAsStateLifecycleAware().value
    // discountsByName is a plain property read on the view model, not one of the collected flows.
    // It is taken as it stands at this composition.
    val discountsByName = orderSummaryViewModel.discountsByName

    // These running totals cover only the gift cards that are actually applied. They drive the
    // gift card row and the check that decides whether the charged-card row is shown.
    var totalGiftCardsAmount = 0f
    var totalGiftCards = 0

    giftCards.forEach {
        // A card counts only when applied is exactly true, so a null or false applied is skipped,
        // and appliedAmount is non-null. Example: cards applied with 10 and 15, plus one applied
        // card with a null amount, give totalGiftCards 2 and totalGiftCardsAmount 25f.
        if (it.applied == true && it.appliedAmount != null) {
            totalGiftCards += 1
            // The sum is accumulated as Float, so many fractional amounts carry float rounding
            // into the later comparison against orderTotal.
            totalGiftCardsAmount += it.appliedAmount!!
        }
    }

    // The card uses the Dimens paddings, the medium app shape and card elevation. orderSummary is
    // passed twice, once as orderSummary and once as freeShippingSummary, so both parameters of
    // renderCardContent refer to the same object from this caller.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = Dimens.startPadding(),
                end = Dimens.endPadding(),
                top = Dimens.topPadding(),
                bottom = Dimens.bottomPadding()
            ),
        shape = AppShapes.shapes().medium,
        backgroundColor = Color.White,
        elevation = Dimens.cardElevation(),
        content = {
            renderCardContent(
                cartItems,
                orderSummary,
                discountsByName,
                orderSummary,
                paymentUIData,
                totalGiftCards,
                orderSummaryViewModel,
                orderSummaryInfoClickable,
                totalGiftCardsAmount
            )
        }
    )
}


/**
 * Builds the card's vertical content from values already read by the caller, plus the view model's
 * subtotal. Its only interaction is forwarding info icon taps to orderSummaryInfoClickable.
 * freeShippingSummary feeds the free-shipping message, progress bar, clearance amount and total
 * saving, and orderSummary feeds the other rows. A caller passing two different objects would
 * therefore mix two summaries in one card.
 */
@Composable
private fun renderCardContent(
    cartItems: List<Any>,
    orderSummary: OrderSummaryData,
    discountsByName: Map<String, Number>,
    freeShippingSummary: OrderSummaryData,
    paymentUIData: PaymentUIData,
    totalGiftCards: Int,
    orderSummaryViewModel: OrderSummaryViewModel,
    orderSummaryInfoClickable: () -> Unit,
    totalGiftCardsAmount: Float,
) {
    // Rows appear in this order from top to bottom. Most amount rows split their width by weight:
    // a 0.7f/0.3f pair gives the label 70% and the amount 30% of the width left after padding.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = {
             Text(
                 modifier = Modifier
                     .fillMaxWidth()
                     .padding(start = Dimens.startPadding(), top = Dimens.topPadding()*2, end = Dimens.endPadding(), bottom = Dimens.bottomPadding()),
                 text = stringResource(R.string.order_summary_text),
                 textAlign = TextAlign.Left,
                 fontWeight = FontWeight.SemiBold,
                 color = AppColors.primaryText(),
                 style = InterFonts.interTypography().body1
             )

            if (!cartItems.isNullOrEmpty()) {
                // This row is shown only when the cart list is non-empty, together with the
                // progress bar below and the shipping rows further down.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .absolutePadding(left = 8.dp, top = 12.dp, right = 16.dp, bottom = 0.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A positive amountToFreeShipping selects the threshold message with the
                    // remaining amount in semibold. Zero or a negative value selects the plain
                    // free-shipping message.
                    val shippingXign = if(freeShippingSummary?.amountToFreeShipping!! > 0.0f){
                        // The same formatCurrency output is inserted into the resource string and
                        // then searched for. The bold span lines up because both calls format the
                        // same value the same way.
                        val currentText = stringResource(R.string.free_shipping_threshold_text, formatCurrency(freeShippingSummary?.amountToFreeShipping ?: 0.0f))
                        val boldText = formatCurrency(freeShippingSummary?.amountToFreeShipping ?: 0.0f)
                        // indexOf finds the first occurrence of the formatted amount, and the
                        // split below assumes the resource text contains it. Example: a
                        // 6-character amount at index 4 gives boldTextStart 4 and boldTextEnd 10.
                        val boldTextStart = currentText.indexOf(boldText)
                        val boldTextEnd = boldTextStart + boldText.length
                        buildAnnotatedString {
                            // The text is rebuilt as the prefix before boldTextStart, the bold
                            // amount, then the suffix from boldTextEnd. The visible text therefore
                            // equals currentText with only the amount styled. In the example above
                            // this is substring(0, 4), the amount, then substring(10).
                            append(currentText.substring(0, boldTextStart))
                            withStyle(style = SpanStyle(fontWeight = FontWeight.SemiBold)) {
                                append(boldText)
                            }
                            append(currentText.substring(boldTextEnd))
                        }
                    }else{
                        // When nothing is left to reach, the message is one unstyled string. It is
                        // still wrapped in an AnnotatedString so both branches give the Text below
                        // the same type.
                        buildAnnotatedString {
                            append(stringResource(R.string.you_are_getting_free_shipping_text))
                        }
                    }

                   // The message is centered across the full row width in caption style, beneath
                   // the header.
                   Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = shippingXign,
                        textAlign = TextAlign.Center,
                        color = AppColors.primaryText(),
                        style = InterFonts.interTypography().caption
                   )
                }

                // This is a 5dp progress track with fully rounded ends. Padding comes before
                // height, so the 5dp applies inside the margins. clip comes before background, so
                // the border-colored track takes the rounded shape. The inner Box fills from the
                // start edge to the fraction clampedRatio returns for the threshold and the amount
                // already reached, which is threshold minus amountToFreeShipping. Example:
                // threshold 50 with 20 still needed passes 30 as the reached amount. fillMaxWidth
                // takes a fraction from 0 to 1.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .absolutePadding(left = 16.dp, top = 8.dp, right = 16.dp, bottom = 8.dp)
                        .height(5.dp)
                        .clip(RoundedCornerShape(50, 50, 50, 50))
                        .background(AppColors.borderColor()),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                    content = {
                            Box(
                                modifier = Modifier
                                    .background(AppColors.surfaceColor())
                                    .fillMaxHeight()
                                    .fillMaxWidth(
                                        clampedRatio(
                                            freeShippingSummary.freeShippingThreshold,
                                            freeShippingSummary.freeShippingThreshold - freeShippingSummary.amountToFreeShipping
                                        )
                                    )
                            )
                    }
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, top = Dimens.topPadding()),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                content = {
                    Text(
                        modifier = Modifier.fillMaxWidth().weight(0.7f),
                        text = stringResource(R.string.items_text, orderSummary.itemCount),
                        color = AppColors.primaryText(),
                        textAlign = TextAlign.Left,
                        style = InterFonts.interTypography().body2
                    )

                    Text(
                        modifier = Modifier.fillMaxWidth().weight(0.3f),
                        text = formatDoubleCurrency(orderSummary.itemsTotal),
                        color = AppColors.primaryText(),
                        textAlign = TextAlign.Right,
                        style = InterFonts.interTypography().body2
                    )
                }
            )

            if (orderSummary.clearanceMarkdowns > 0.0 ) {
                // This row is shown only for a positive clearanceMarkdowns on orderSummary, but
                // the amount text reads freeShippingSummary.clearanceMarkdowns. Both are the same
                // object when called from CheckoutOrderSummaryCard. The minus sign is prepended as
                // text, so the formatted value is expected to be positive.
                Row(
                    modifier = Modifier
                                .fillMaxWidth()
                                    .padding(start = 16.dp,end = 16.dp, top = 8.dp, bottom = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    content = {
                        Text(
                            modifier = Modifier.fillMaxWidth().weight(0.7f),
                            text = stringResource(R.string.sales_clearance_markdowns),
                            color = AppColors.primaryText(),
                            textAlign = TextAlign.Left,
                            style = InterFonts.interTypography().body2
                        )

                        Text(
                            modifier = Modifier.fillMaxWidth().weight(0.3f),
                            text = "-"+ formatDoubleCurrency(freeShippingSummary.clearanceMarkdowns) ,
                            color = AppColors.primaryText(),
                            textAlign = TextAlign.Right,
                            style = InterFonts.interTypography().body2
                        )
                    }
                )
            }


            if (orderSummary.cashAndCoupons > 0.0 ) {
                // This row uses the same layout as the clearance row. It is shown only for a
                // positive cashAndCoupons and prints the amount with a literal leading minus.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp,end = 16.dp, top = 4.dp, bottom = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                    content = {
                        Text(
                            modifier = Modifier.fillMaxWidth().weight(0.7f),
                            text = stringResource(R.string.cart_and_checkout_order_summary_cash_and_coupons),
                            color = AppColors.primaryText(),
                            textAlign = TextAlign.Left,
                            style = InterFonts.interTypography().body2
                        )

                        Text(
                            modifier = Modifier.fillMaxWidth().weight(0.3f),
                            text = "-"+ formatDoubleCurrency(orderSummary.cashAndCoupons) ,
                            color = AppColors.primaryText(),
                            textAlign = TextAlign.Right,
                            style = InterFonts.interTypography().body2
                        )
                    }
                )
            }

            for ((key, value) in discountsByName) {

                // Each map entry gets one row, in the map's iteration order. No amount filter
                // applies here, so a zero discount still gets a row showing a minus sign before
                // the formatted zero.
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .absolutePadding(left = 16.dp, top = 4.dp, right = 16.dp, bottom = 4.dp), contentAlignment = Alignment.TopStart){

                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                        // The label is the map key shown verbatim, not a string resource, so
                        // whatever name the view model stores is what the user reads.
                        Text(
                            modifier = Modifier.fillMaxWidth().weight(0.7f),
                            text = key,
                            color = AppColors.primaryText(),
                            textAlign = TextAlign.Left,
                            style = InterFonts.interTypography().body2,
                        )

                        Text(
                            modifier = Modifier.fillMaxWidth().weight(0.3f),
                            text = "-"+ formatDoubleCurrency(value.toDouble()),
                            color = Color.Black,
                            textAlign = TextAlign.Right,
                            style = InterFonts.interTypography().body2,
                        )
                    }
                }
            }
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        top = Dimens.topPadding(),
                        bottom = Dimens.bottomPadding()
                    ),
                color = AppColors.borderColor(),
                thickness = 1.dp
            )

            Box(modifier = Modifier
                .fillMaxWidth()
                .absolutePadding(left = 16.dp, top = 4.dp, right = 16.dp, bottom = 4.dp), contentAlignment = Alignment.TopStart){

                // The subtotal row is always shown, whether or not the cart list is empty, and
                // sits directly below the first divider.
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        modifier = Modifier.fillMaxWidth().weight(0.7f),
                        text = stringResource(R.string.subtotal_text),
                        color = AppColors.primaryText(),
                        textAlign = TextAlign.Left,
                        style = InterFonts.interTypography().body2,
                    )

                    // The subtotal is read from orderSummaryViewModel.subtotal rather than from
                    // the OrderSummaryData passed in. It reflects whatever the view model holds
                    // when this Text composes.
                    Text(
                        modifier = Modifier.fillMaxWidth().weight(0.3f),
                        text = formatFloatCurrency(orderSummaryViewModel.subtotal),
                        color = AppColors.primaryText(),
                        textAlign = TextAlign.Right,
                        style = InterFonts.interTypography().body2,
                    )
                }
            }

            if (!cartItems.isNullOrEmpty()) {
                // The shipping row and the surcharge row below exist only inside this
                // non-empty-cart block. With an empty cart list the card goes straight from
                // subtotal to estimated taxes.
                Box(modifier = Modifier
                    .fillMaxWidth()
                    .absolutePadding(left = 16.dp, top = 4.dp, right = 16.dp, bottom = 4.dp), contentAlignment = Alignment.TopStart){

                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                        // The label column takes the 0.7f weight. Inside it, the shipping text and
                        // a 10dp-high info icon sit side by side, and the icon forwards taps to
                        // orderSummaryInfoClickable.
                        Column(
                            modifier = Modifier.fillMaxWidth().weight(0.7f),
                            verticalArrangement = Arrangement.Center,
                            content = {
                                Row(
                                    horizontalArrangement = Arrangement.Start,
                                    verticalAlignment = Alignment.Top
                                ) {
                                    Text(
                                        text = stringResource(R.string.shipping_text),
                                        color = AppColors.primaryText(),
                                        textAlign = TextAlign.Left,
                                        style = InterFonts.interTypography().body2
                                    )

                                    // shipping Info Icon
                                    Icon(
                                        painter = painterResource(R.drawable.ic_info_circle),
                                        modifier = Modifier
                                            .padding(horizontal = 6.dp)
                                            .align(Alignment.CenterVertically)
                                            .height(10.dp)
                                            .clickable { orderSummaryInfoClickable() },
                                        contentDescription = "shipping_info"
                                    )
                                }
                            }
                        )
                        // This is an exact float comparison: only a shippingCost of exactly 0.0f
                        // shows the struck-through original price beside the free text. Any other
                        // value, however small, shows the cost as a plain amount.
                        if (orderSummary.shippingCost == 0.0f) {
                            // The original shipping price is end-aligned with 3dp of end padding,
                            // drawn in the strikethrough color and crossed out with LineThrough.
                            Text(
                                modifier = Modifier.fillMaxWidth().weight(0.3f).padding(start = 0.dp, end = 3.dp, top = 0.dp, bottom = 0.dp),
                                text = formatFloatCurrency(orderSummary.shippingOriginal),
                                color = AppColors.strikethroughColor(),
                                textAlign = TextAlign.End,
                                style = InterFonts.interTypography().body2,
                                textDecoration = TextDecoration.LineThrough
                            )
                            // This Text has no weight, so the Row measures it at its own width
                            // first. The weighted original-price Text and the label column then
                            // share the width that is left over.
                            Text(
                                text = stringResource(R.string.free_text),
                                color = AppColors.savingsColor(),
                                textAlign = TextAlign.End,
                                style = InterFonts.interTypography().body2
                            )
                        } else {
                            // A charged shipping cost uses the same 0.7f/0.3f split and right
                            // alignment as the other amount rows.
                            Text(
                                modifier = Modifier.fillMaxWidth().weight(0.3f),
                                text = formatFloatCurrency(orderSummary.shippingCost),
                                color = AppColors.primaryText(),
                                textAlign = TextAlign.Right,
                                style = InterFonts.interTypography().body2
                            )
                        }
                    }
                }

                // This row is shown only when rewardsSavings plus kccSavings is positive, and only
                // when the cart list is non-empty. Example: 3f and 2f sum to 5f, so the row
                // appears and shows 5f.
                if ( (orderSummary.rewardsSavings + orderSummary.kccSavings) > 0f) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .absolutePadding(left = 16.dp, top = 4.dp, right = 16.dp, bottom = 4.dp),
                        contentAlignment = Alignment.TopStart
                    ) {

                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The label column weighs 0.7f against the 0.5f of the
                            // badge-and-amount column. That gives 7/12 and 5/12 of the row, unlike
                            // the 0.7f/0.3f split elsewhere.
                            Column(
                                modifier = Modifier.fillMaxWidth().weight(0.7f),
                                verticalArrangement = Arrangement.Center,
                                content = {
                                    Row(
                                        horizontalArrangement = Arrangement.Start,
                                        verticalAlignment = Alignment.Top
                                    ) {
                                        // The label uses shipping_surcharge_text while the amount
                                        // shown is the rewards and kcc savings sum. Its info icon
                                        // shares the shipping row's callback and content
                                        // description.
                                        Text(
                                            text = stringResource(R.string.shipping_surcharge_text),
                                            color = AppColors.primaryText(),
                                            textAlign = TextAlign.Left,
                                            style = InterFonts.interTypography().body2
                                        )

                                        // shipping Info Icon
                                        Icon(
                                            painter = painterResource(R.drawable.ic_info_circle),
                                            modifier = Modifier
                                                .padding(horizontal = 6.dp)
                                                .align(Alignment.CenterVertically)
                                                .height(10.dp)
                                                .clickable { orderSummaryInfoClickable() },
                                            contentDescription = "shipping_info"
                                        )
                                    }
                                }
                            )

                            // The amount column aligns its content to the end, so the badge and
                            // amount hug the right edge of their 5/12 share.
                            Column(
                                modifier = Modifier.fillMaxWidth().weight(0.5f),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.End,
                                content = {
                                    Row(
                                        horizontalArrangement = Arrangement.Start,
                                        verticalAlignment = Alignment.Top
                                    ) {


                                        // The badge is decorative: its null contentDescription
                                        // leaves it out of accessibility announcements. It is
                                        // padded by the large and small gaps before the amount
                                        // text.
                                        Image(
                                            painter = painterResource(id = R.drawable.ic_badge_mvc),
                                            contentDescription = null,
                                            modifier = Modifier
                                                .padding(
                                                    horizontal = Dimens.gapLarge(),
                                                    vertical = Dimens.gapSmall()
                                                ),
                                            contentScale = ContentScale.Fit
                                        )

                                        // The sum is recomputed here from the same two fields as
                                        // the condition above, so the shown amount and the
                                        // visibility check always agree.
                                        Text(
                                            text = formatFloatCurrency( orderSummary.rewardsSavings + orderSummary.kccSavings),
                                            color = AppColors.primaryText(),
                                            textAlign = TextAlign.Right,
                                            style = InterFonts.interTypography().body2
                                        )
                                    }
                                }
                            )
                        }
                    }
                }
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        top = Dimens.topPadding(),
                        bottom = Dimens.bottomPadding()
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                content = {

                    Column(
                        modifier = Modifier.fillMaxWidth().weight(0.7f),
                        verticalArrangement = Arrangement.Center,
                        content = {
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top
                            ) {
                                // The estimated taxes row is always shown, whatever the cart
                                // contents. Its own info icon is also wired to
                                // orderSummaryInfoClickable and carries a separate content
                                // description.
                                Text(
                                    text = stringResource(R.string.estimated_taxes),
                                    color = AppColors.primaryText(),
                                    textAlign = TextAlign.Left,
                                    style = InterFonts.interTypography().body2
                                )

                                // Estimated Taxes Info
                                Icon(
                                    painter = painterResource(R.drawable.ic_info_circle),
                                    modifier = Modifier
                                        .padding(horizontal = 6.dp)
                                        .align(Alignment.CenterVertically)
                                        .height(10.dp)
                                        .clickable { orderSummaryInfoClickable() },
                                    contentDescription = "estimated_taxes_info"
                                )
                            }
                        }
                    )

                    Text(
                        modifier = Modifier.fillMaxWidth().weight(0.3f),
                        text = formatFloatCurrency(orderSummary.estimatedTaxes),
                        color = AppColors.primaryText(),
                        textAlign = TextAlign.Right,
                        style = InterFonts.interTypography().body2
                    )
                }
            )
            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        top = Dimens.topPadding(),
                        bottom = Dimens.bottomPadding()
                    ),
                color = AppColors.borderColor(),
                thickness = 1.dp
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp,
                        end = 16.dp,
                        top = Dimens.topPadding(),
                        bottom = Dimens.bottomPadding()
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
                content = {
                    Text(
                        modifier = Modifier.fillMaxWidth().weight(5.0f),
                        text = stringResource(R.string.order_total_text),
                        color = AppColors.primaryText(),
                        textAlign = TextAlign.Left,
                        style = InterFonts.interTypography().body1,
                        fontWeight = FontWeight.SemiBold,
                    )

                    Text(
                        modifier = Modifier.fillMaxWidth().weight(5.0f),
                        text = formatFloatCurrency(orderSummary.orderTotal),
                        color = AppColors.primaryText(),
                        textAlign = TextAlign.Right,
                        style = InterFonts.interTypography().body1,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            )

            if (freeShippingSummary.yourTotalSaving > 0.0 ) {
                // This row is shown only when freeShippingSummary.yourTotalSaving is positive. It
                // sits under the order total, with label and amount split evenly by 5.0f/5.0f
                // weights.
                Row(
                    modifier = Modifier.fillMaxWidth().absolutePadding(left = 16.dp, top = 2.dp, right = 16.dp, bottom = 8.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                    ) {
                    // The label and the amount both use the savings color and semibold weight,
                    // setting them apart from the ordinary amount rows.
                    Text(
                        modifier = Modifier.fillMaxWidth().weight(5.0f),
                        text = stringResource(R.string.your_total_saving),
                        color = AppColors.savingsColor(),
                        textAlign = TextAlign.Start,
                        style = InterFonts.interTypography().body2,
                        fontWeight = FontWeight.SemiBold
                    )
                    Text(
                        modifier = Modifier.fillMaxWidth().weight(5.0f),
                        text = formatDoubleCurrency( freeShippingSummary.yourTotalSaving),
                        color = AppColors.savingsColor(),
                        textAlign = TextAlign.Right,
                        style = InterFonts.interTypography().body2,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }

            if (paymentUIData.defaultCards.isNotEmpty() || (totalGiftCards > 0)) {
                // The payment section appears when there is at least one default card or at least
                // one applied gift card. This divider separates it from the totals above.
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            start = 16.dp,
                            end = 16.dp,
                            top = Dimens.topPadding(),
                            bottom = Dimens.bottomPadding()
                        ),
                    color = AppColors.borderColor(),
                    thickness = 1.dp
                )

                // This column uses bottomSectionPadding rather than bottomPadding, so the card
                // ends with the section's bottom spacing after the last payment row.
                Column(
                    modifier = Modifier.padding(
                        start = Dimens.startPadding(),
                        end = Dimens.endPadding(),
                        top = Dimens.topPadding(),
                        bottom = Dimens.bottomSectionPadding()
                    ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    content = {
                        if (totalGiftCards > 0) {
                            // The gift card row passes the count as a string into the resource and
                            // shows the amount with a leading minus. Weights 7.0f and 5.0f give
                            // the label 7/12 and the amount 5/12. Example: two applied cards
                            // totalling 25f show the count 2 and minus 25.
                            Row(
                                modifier = Modifier.padding(bottom = Dimens.bottomPadding()),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top,
                                content = {
                                    Text(
                                        modifier = Modifier.fillMaxWidth().weight(7.0f).align(Alignment.CenterVertically),
                                        text = stringResource(R.string.cart_and_checkout_order_summary_giftcard, totalGiftCards.toString()),
                                        color = AppColors.primaryText(),
                                        textAlign = TextAlign.Left,
                                        style = InterFonts.interTypography().body2
                                    )
                                    Text(
                                        modifier = Modifier.fillMaxWidth().weight(5.0f).align(Alignment.CenterVertically),
                                        text = "-"+ formatFloatCurrency(totalGiftCardsAmount),
                                        color = AppColors.primaryText(),
                                        textAlign = TextAlign.Right,
                                        style = InterFonts.interTypography().body2
                                    )
                                }
                            )
                        }

                        if ( paymentUIData.defaultCards.isNotEmpty() && totalGiftCardsAmount < orderSummary.orderTotal ){
                            // The charged rows need a default card and gift cards that do not
                            // cover the whole order total. Example: a total of 60f with 25f of
                            // gift cards shows them; 60f or more of gift cards hides them, even
                            // with a saved card.
                            Row(
                                modifier = Modifier.padding(bottom = Dimens.gapLarge()),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.Top,
                                content = {
                                    Text(
                                        text = stringResource(R.string.cart_and_checkout_order_summary_charged),
                                        color = AppColors.primaryText(),
                                        style = InterFonts.interTypography().body2
                                    )
                                }
                            )

                            // Only the first default card is shown, and the cast requires it to be
                            // a CreditCard; any other type throws ClassCastException. The amount
                            // shown is that card's own appliedAmount. The row carries
                            // Modifier.b(true), the alias applyMasking is imported under, so it
                            // covers both the card label and the amount.
                            Row(
                                modifier = Modifier.b(true),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically,
                                content = {
                                    val creditCard = paymentUIData.defaultCards[0] as CreditCard
                                    Text(
                                        modifier = Modifier.fillMaxWidth().weight(5.0f),
                                        text = getCardText(creditCard),
                                        color = AppColors.primaryText(),
                                        textAlign = TextAlign.Left,
                                        style = InterFonts.interTypography().body2,
                                        fontWeight = FontWeight.SemiBold,
                                    )

                                    Text(
                                        modifier = Modifier.fillMaxWidth().weight(5.0f),
                                        text = formatFloatCurrency(creditCard.appliedAmount),
                                        color = AppColors.primaryText(),
                                        textAlign = TextAlign.Right,
                                        style = InterFonts.interTypography().body2,
                                        fontWeight = FontWeight.SemiBold,
                                    )
                                }
                            )
                        }
                    }
                )
            }
        }
    )
}
