/*
 * Renders a checkout receipt card from a list of order item summaries. The view-model entry point
 * collects the cart flow as lifecycle-aware state and passes the list to the stateless composable.
 * For each item, the card shows a thumbnail and an original price line with quantity. It then adds
 * optional sale, cash-discount, promo and offer lines, and ends with the gross price aligned to
 * the right. Every label/value pair goes through the private row helper, so all lines share the
 * same spacing and caption style.
 */
package receipt

import android.text.TextUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import app.ext.capitalizeFirst
import app.ext.collectValueAsStateLifecycleAware
import app.ext.formatDoubleCurrency
import app.ext.formatFloatCurrency
import app.ui.dimens.Dimens
import colors.AppShapes
import theme2.InterFonts
import com.melvivex.mcommerce.opal.R

/**
 * Recomposes whenever the cart flow emits, because the delegated state value is read here and
 * passed down.
 */
@Composable
fun CheckoutReceipt(checkoutReceiptViewModel: CheckoutReceiptViewModel) {
    val cartItems by checkoutReceiptViewModel.cartFlow.collectValueAsStateLifecycleAware()

    CheckoutReceiptComposable(cartItems)
}

/**
 * Takes the list as a plain argument, so it can be shown with any list of summaries without a view
 * model.
 */
@Composable
fun CheckoutReceiptComposable(receiptItemList: List<OrderItemSummary>) {
    // An empty list draws nothing at all, not even the card or its header.
    if (receiptItemList.isEmpty()) return

    Card(
        modifier = Modifier.fillMaxWidth().padding(
            start = Dimens.paddingStart(),
            top = Dimens.paddingTop(),
            end = Dimens.paddingEnd(),
            bottom = Dimens.paddingBottom(),
        ),
        shape = AppShapes.shapes().medium,
        backgroundColor = Color.White,
        elevation = Dimens.cardElevation()
    ) {
        Column(
            modifier = Modifier.padding(
                top = Dimens.paddingTop(),
                bottom = Dimens.paddingBottom(),
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            Text(
                text = stringResource(R.string.cart_and_checkout_receipt_section_header),
                modifier = Modifier
                    .padding(
                        start = Dimens.paddingStart(),
                        top = Dimens.paddingTop(),
                        bottom = Dimens.paddingBottom(),
                    ),
                fontWeight = FontWeight.Medium,
                style = InterFonts.interTypography().subtitle1
            )


            // Adds one row per summary, in list order. In the nested lambdas below, it is rebound:
            // it is the discount amount in the cash-discount block, and the current entry in the
            // promo and offer loops.
            receiptItemList.forEach {
                Row(
                    modifier = Modifier.padding(start = Dimens.paddingStart(), top = Dimens.paddingTop(), end = Dimens.paddingEnd(), bottom = Dimens.paddingBottom()),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {

                    // The same drawable covers loading, a failed load and a null image URL, so the
                    // 40 dp slot is never left empty.
                    AsyncImage(
                        model = it.imageUrl,
                        contentDescription = it.productTitle,
                        modifier = Modifier.size(40.dp),
                        error = painterResource(id = R.drawable.image_coming_soon),
                        placeholder = painterResource(id = R.drawable.image_coming_soon),
                        fallback = painterResource(id = R.drawable.image_coming_soon),
                    )

                    Column(
                        modifier = Modifier.padding(start = Dimens.paddingTop()),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        // Uses the item's own regular price label when present, else the shared
                        // default. The template receives that label and the quantity, for example
                        // "Price" and 2, and the result then has its first letter capitalised.
                        val label = it.regularPriceLabel ?: stringResource(R.string.label_product_price_original)
                        RowComposable(
                            label = stringResource(R.string.cart_and_checkout_receipt_section_original_label, label, it.quantity).capitalizeFirst(),
                            value = it.regularExtendedPrice.formatFloatCurrency()
                        )

                        // TextUtils.isEmpty treats null and "" alike, so the sale line appears
                        // only with a non-empty label and a positive extended sale price. A label
                        // of "Sale" with a price of 0f is skipped.
                        if (TextUtils.isEmpty(it.salePriceLabel).not() && it.saleExtendedPrice > 0f) {
                            val saleLabel = it.salePriceLabel ?: stringResource(R.string.label_product_price_sale)
                            RowComposable(
                                label = stringResource(R.string.cart_and_checkout_receipt_section_sale_label, saleLabel).capitalizeFirst(),
                                value = it.saleExtendedPrice.formatFloatCurrency()
                            )
                        }

                        // Shown only when a cash discount exists; the amount gets a leading minus
                        // sign so it reads as a deduction.
                        it.melvivexCashDiscount?.let {
                            RowComposable(
                                label = stringResource(R.string.cart_and_checkout_receipt_section_melvivex_cash_label).capitalizeFirst(),
                                value = "-${it.formatDoubleCurrency()}"
                            )
                        }

                        // A missing promo discount still produces a line: null becomes "-"
                        // followed by 0 formatted as currency.
                        it.promoInfo?.forEach {
                            RowComposable(
                                label = it.promoText.toString().capitalizeFirst(),
                                value = "-${(it.promoDiscount ?: 0f).formatFloatCurrency()}"
                            )
                        }
                        // Offers mirror promos but carry Double amounts, so they use the double
                        // formatter and a 0.0 default.
                        it.offerInfo?.forEach {
                            RowComposable(
                                label = it.receiptText.toString().capitalizeFirst(),
                                value = "-${(it.offerDiscount ?: 0.0).formatDoubleCurrency()}"
                            )
                        }

                        Row(
                            modifier = Modifier.padding(top = Dimens.paddingTop()),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            // The weighted spacer takes all free width and pushes the bold gross
                            // price to the end of the row.
                            Spacer(modifier = Modifier.weight(1f))

                            Text(
                                modifier = Modifier,
                                text = it.grossPrice.formatFloatCurrency(),
                                fontWeight = FontWeight.Bold,
                                style = InterFonts.interTypography().caption
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one line with the label at the start and the value at the end, both in caption style.
 */
@Composable
private fun RowComposable(label: String, value: String) {
    Row(
        modifier = Modifier.padding(top = Dimens.paddingTop()),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {

        Text(
            modifier = Modifier,
            text = label,
            style = InterFonts.interTypography().caption
        )

        // The weight makes the gap absorb leftover width, which right-aligns the value.
        Spacer(modifier = Modifier.weight(1f))

        Text(
            modifier = Modifier,
            text = value,
            style = InterFonts.interTypography().caption
        )
    }
}
