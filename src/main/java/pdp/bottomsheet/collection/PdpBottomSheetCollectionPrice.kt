/*
 * Shows the price block of a collection in the product bottom sheet, reading the price state and
 * the selected SKUs from PdpBottomSheetViewModel. The price is taken from the selected SKU, from
 * the product-level price when there are no SKUs, or from the first SKU. When a "your price"
 * amount is present, it is drawn large with an optional offer message, promo code and details
 * label. Otherwise a sale, regular or lowest applicable price is shown, in that order of
 * preference. RegularPriceButNotMainPrice draws the struck-through regular price used by both
 * layouts.
 */
package pdp.bottomsheet.collection

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.ext.collectValueAsStateLifecycleAware
import app.ext.formatDoubleCurrency
import app.ext.formatFloatCurrency

import apptentive.com.android.util.b

import colors.AppColors

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO
import com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.PdpBottomSheetViewModel

import theme2.InterFonts

/**
 * Recomposes whenever priceProduct or selectedSkus emits, so the chosen price always follows the
 * latest selection for this collection's webID.
 */
@Composable
fun PdpBottomSheetCollectionPrice(collection: ProductDetailVO.Payload.Product,
                    pdpBottomSheetViewModel: PdpBottomSheetViewModel) {

    //Retrieve productPrice.
    val productPrice = pdpBottomSheetViewModel.priceProduct.collectValueAsStateLifecycleAware().value
    //Current selected sku.
    val selectedSkus = pdpBottomSheetViewModel.selectedSkus.collectValueAsStateLifecycleAware().value
    // Null when nothing is selected for this collection, which sends the price choice below to the
    // product-level or first-SKU branch.
    val selectedSku = selectedSkus[collection.webID]

    // May be null; every read through it uses safe calls and falls back to an empty string or
    // zero.
    val pdpPrice = productPrice.price

    //Retrieve the appropriate price. Store the price value in variables.
    val salePriceStr: String
    val salePriceStatusStr: String
    val regPriceStr: String
    val yourPriceAmt: Float
    val lowestAplPriceAmt: Double


    // The first branch that applies fills all five values, so each one is assigned exactly once.
    // For example, with a selected SKU priced at 9.99, the SKU's own price wins even when the
    // collection has several SKUs.
    if(selectedSku?.price != null) {
        yourPriceAmt = selectedSku.price?.yourPriceInfo?.yourPrice ?: 0.0f
        salePriceStr = selectedSku.price?.salePrice ?: ""
        salePriceStatusStr = selectedSku.price?.salePriceStatus ?: ""
        regPriceStr = selectedSku.price?.regularPrice ?: ""
        lowestAplPriceAmt = selectedSku.price?.lowestApplicablePrice ?: 0.0
    }else if(collection.skus.isNullOrEmpty()){
        // The product-level price carries ranges, and the minimum is used. A collection ranging
        // from 12.99 to 19.99 therefore shows 12.99.
        yourPriceAmt = pdpPrice?.yourPriceInfo?.yourPrice?.minPrice ?: 0.0f
        salePriceStr = pdpPrice?.salePrice ?: ""
        salePriceStatusStr = pdpPrice?.salePriceStatus ?: ""
        regPriceStr = pdpPrice?.regularPrice ?: ""
        lowestAplPriceAmt = pdpPrice?.lowestApplicablePrice?.minPrice ?: 0.0
    }else{
        if(collection.skus != null){
            // The skus list is known to be non-empty here, so index 0 exists. The element itself
            // can be null, which drops every field to its default.
            yourPriceAmt = collection.skus[0]?.price?.yourPriceInfo?.yourPrice ?: 0.0f
            salePriceStr = collection.skus[0]?.price?.salePrice ?: ""
            salePriceStatusStr = collection.skus[0]?.price?.salePriceStatus ?: ""
            regPriceStr = collection.skus[0]?.price?.regularPrice ?: ""
            lowestAplPriceAmt = collection.skus[0]?.price?.lowestApplicablePrice ?: 0.0
        }else{
            salePriceStr = ""
            regPriceStr = ""
            salePriceStatusStr = ""
            yourPriceAmt = 0.0f
            lowestAplPriceAmt = 0.0
        }
    }

    val ypLabelSpan: String? = ""
    val promotion = selectedSku?.price?.promotion
    val msgTextsList = pdpPrice?.ypDisplayablePrice?.offers
    val msgText = msgTextsList?.firstOrNull()
    val ypDetailSpanPromo: String
    val ypDetailSpanPromoCode: String
    val ypDetailSpanMessage: String
    // The first offer of the product-level price is used only if its usage string is non-empty.
    // Otherwise the block below searches the prices list.
    if (msgText != null && !msgText.offerUsageString.isNullOrEmpty()) {
        ypDetailSpanMessage = msgText.offerUsageString.toString()
        ypDetailSpanPromoCode = msgText.promoCode ?: ""
        ypDetailSpanPromo = msgText.description ?: ""
    } else {
        // Fall back to the first price that carries displayable offers.
        val mediaPrice = productPrice.prices?.firstOrNull { it.ypDisplayablePrice != null }
        if (mediaPrice != null) {
            // Unlike the first branch, this accepts any non-null usage string, including an empty
            // one.
            val mediaOffer = mediaPrice.ypDisplayablePrice?.offers?.firstOrNull { it.offerUsageString != null }
            ypDetailSpanMessage = mediaOffer?.offerUsageString ?: ""
            ypDetailSpanPromoCode = mediaOffer?.promoCode ?: ""
            ypDetailSpanPromo = mediaOffer?.description ?: ""
        } else {
            ypDetailSpanMessage = ""
            ypDetailSpanPromo = ""
            ypDetailSpanPromoCode = ""
        }
    }

    val priceColor = AppColors.priceColor()

    val yourpriceValue = buildAnnotatedString {

        append(stringResource(id = R.string.bottom_sheet_with_code))

        withStyle(style = SpanStyle(color = priceColor, fontWeight = FontWeight.Bold)) {
            append(promotion ?: ypLabelSpan)
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 10.dp, end = 10.dp, top = 5.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A zero amount, which is also the default when no "your price" exists, selects the
            // sale/regular/lowest layout instead.
            if (yourPriceAmt != 0f) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top

                ) {
                    // The struck-through regular price appears above the main amount only when
                    // regPriceStr.b() holds.
                    if (regPriceStr.b()) {
                        RegularPriceButNotMainPrice(regPriceStr)
                    }
                }

                val ypDetailSpan = buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = AppColors.priceColor(),
                            fontSize = 20.sp,
                            fontWeight = FontWeight.W700,
                            fontFamily = InterFonts.interFontFamily()
                        )
                    ) {
                        // The trailing space keeps the 20sp amount apart from the 14sp offer text
                        // that may follow.
                        append(formatFloatCurrency(yourPriceAmt))
                        append(" ")
                    }
                    // The message and the promo code must both pass b(). Otherwise neither is
                    // drawn, and only the amount and possibly the details label remain.
                    if (ypDetailSpanMessage.b() && ypDetailSpanPromoCode.b()) {
                        withStyle(
                            style = SpanStyle(
                                color = AppColors.priceColor(),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.W400,
                                fontFamily = InterFonts.interFontFamily(),
                                )
                        ) {
                            // The code is spliced in place of the message's angle-bracket segment.
                            // For example, "Save with <code> today" becomes "Save with ", then the
                            // bold code, then " today". If the message has no '<' or '>',
                            // substringBefore and substringAfter each return the whole message.
                            append(ypDetailSpanMessage?.substringBefore('<'))
                        }
                        withStyle(
                            style = SpanStyle(
                                color = AppColors.priceColor(),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.W700,
                                fontFamily = InterFonts.interFontFamily()
                            )
                        ) {
                            append(ypDetailSpanPromoCode)
                        }
                        withStyle(
                            SpanStyle(
                                color = AppColors.priceColor(),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.W400,
                                fontFamily = InterFonts.interFontFamily()
                            )
                        ) {
                            append(ypDetailSpanMessage?.substringAfter('>'))
                        }
                    }
                    // The details label is added when the offer description passes b(), even if
                    // the message and code were skipped.
                    if (ypDetailSpanPromo.b()) {
                        withStyle(
                            style = SpanStyle(
                                color = AppColors.detailsColor(),
                                fontWeight = FontWeight.W500,
                                fontFamily = InterFonts.interFontFamily()
                            )
                        ) {
                            val promoDetailLabel = stringResource(id = R.string.details)
                            // The localized "details" string serves as both tag and value, so any
                            // lookup of this annotation must use the same resource.
                            pushStringAnnotation(promoDetailLabel, promoDetailLabel)
                            append(" ${stringResource(id = R.string.details)}")
                        }
                    }
                }

                ClickableText(
                    text = ypDetailSpan,
                    modifier = Modifier.padding(top = 2.dp),
                    onClick = {},
                )
            }

            else {
                // Only the first matching case is drawn. For example, with sale "$8" and regular
                // "$10", the struck "$10" appears above a "$8" row. With no sale but a regular
                // price, that price alone is shown. If every case fails, the column stays empty.
                when {
                    (salePriceStr.b()) -> {
                        if (regPriceStr.b()) {
                            RegularPriceButNotMainPrice(regPriceStr)
                        }
                        Row(
                            modifier = Modifier.padding(top = 2.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = salePriceStr,
                               color = AppColors.salePriceColor(),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.W700,
                                fontFamily = InterFonts.interFontFamily()
                            )

                            // The status text sits to the right of the sale price and shares its
                            // colour, at a smaller size.
                            if (salePriceStatusStr.b()) {
                                Text(
                                    text = salePriceStatusStr,
                                    modifier = Modifier.padding(start = 2.dp),
                                    color = AppColors.salePriceColor(),
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.W500,
                                    fontFamily = InterFonts.interFontFamily()
                                )
                            }
                        }
                    }
                    // Reached only when the sale price fails b(). The regular price then becomes
                    // the main price, so it is not struck through.
                    regPriceStr.b() -> {
                        Text(
                            text = regPriceStr,
                            color = AppColors.regularPriceColor(),
                            fontWeight = FontWeight.W700,
                            style = InterFonts.interTypography().h6
                        )
                    }
                    // NaN is excluded explicitly because NaN != 0.0 is true. Without this check, a
                    // NaN amount would be formatted and shown.
                    lowestAplPriceAmt != 0.0 && !lowestAplPriceAmt.isNaN() -> {
                        val finalValue = formatDoubleCurrency(lowestAplPriceAmt)
                        Text(
                            text = finalValue,
                            color = AppColors.regularPriceColor(),
                            fontWeight = FontWeight.W700,
                            style = InterFonts.interTypography().h6
                        )
                    }
                }
            }
        }
    }
}

/**
 * The regular price is substituted into the bottom_sheet_reg_price resource and drawn struck
 * through, so callers pass only the already formatted price text.
 */
@Composable
fun RegularPriceButNotMainPrice(regPrice: String) {
    Text(
        text = stringResource(R.string.bottom_sheet_reg_price, regPrice),
        color = AppColors.strikethroughColor(),
        fontWeight = FontWeight.Light,
        textDecoration = TextDecoration.LineThrough,
        style = InterFonts.interTypography().overline
    )
}
