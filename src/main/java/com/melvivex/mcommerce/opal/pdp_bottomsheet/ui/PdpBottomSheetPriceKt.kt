/*
 * Renders the price block of a product-detail bottom sheet from view-model flows, choosing among a
 * sale-price layout, a regular-price layout and a default offer layout. PdpBottomSheetPrice
 * collects the price, selected-SKU, marketplace-flag and product flows and resolves a price index
 * for the given webID. It then copies fields from the matching SKU price entry into local values
 * and builds promo text from the offers and the stored wallet offers. RegularPriceButNotMainPrice
 * and ShowPriceSuppressedText are sub-composables it calls from several branches, and all
 * navigation goes out through the two callback lambdas passed in.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import apptentive.com.android.util.b

import app.ext.collectValueAsStateLifecycleAware
import app.ext.formatDoubleCurrency
import app.ext.formatFloatCurrency
import dimens.dp12
import dimens.dp16
import dimens.endPadding
import colors.linkTextColor
import colors.offerPriceColor
import colors.priceTextColor
import colors.regularPriceColor
import colors.salePriceColor
import theme2.InterFonts.interFontFamily
import theme2.InterFonts.interTypography

import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.framework.vo.ProductPriceVO
import com.melvivex.mcommerce.opal.pdp_bottomsheet.view.PdpBottomSheetPageFragment
import com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.PdpBottomSheetViewModel

/**
 * Every local below is recomputed on each recomposition from the four collected flows, so nothing
 * survives between passes. webID keys every map lookup, so a product missing from those maps falls
 * back to -1, false or null defaults.
 */
@Composable
fun PdpBottomSheetPrice(pdpBottomSheetViewModel: PdpBottomSheetViewModel, navigateToSection: (page: PdpBottomSheetPageFragment.PDP_PAGE, nextPage: String?) -> Unit,
                        navigateToSectionWithUrl: (page: PdpBottomSheetPageFragment.PDP_PAGE, price: String?) -> Unit, webID:String) {
    val dataValue = pdpBottomSheetViewModel.priceProduct.collectValueAsStateLifecycleAware().value
    val selectedSKUMap = pdpBottomSheetViewModel.selectedSkus.collectValueAsStateLifecycleAware().value

    val marketplaceFlag = pdpBottomSheetViewModel.marketplaceFlags.collectValueAsStateLifecycleAware().value
    // The `== true` turns a missing key into false. This flag only decides the SKU fallback below,
    // while isMarketplace from the product map decides what is displayed.
    val isMarketplaceItem = marketplaceFlag[webID] == true

    val productMap = pdpBottomSheetViewModel.productFlow.collectValueAsStateLifecycleAware().value
    val isMarketplace = productMap[webID]?.isMarketplaceItem == true

    val price = dataValue.price
    // The value -1 means no price index. It skips the SKU copy loop, so every price field keeps
    // its empty or zero default.
    var priceIndex = selectedSKUMap[webID]?.priceIndex ?: -1
    val pricingDetails = productMap[webID]?.pricingDetails
    // A marketplace item whose selected SKU code is null or empty takes its index from
    // getSkuForWebId instead. If that also gives nothing, the index stays -1.
    if(selectedSKUMap[webID]?.skuCode.isNullOrEmpty() && isMarketplaceItem)
        priceIndex = pdpBottomSheetViewModel.getSkuForWebId(webID)?.priceIndex ?: -1
    var finalPrice = ""
    var regPrice = ""
    var to = 0.0
    var showPriceSuppressed = false
    var skuSavingTextPrefix = ""
    // This stays 0.0F unless a matching SKU entry supplies a price. At 0.0F the sale and regular
    // layouts are used, and any other value selects the default offer layout.
    var finalPriceFloat = 0.0F

    // Every entry whose index equals priceIndex repeats the same assignments, so matching entries
    // write the same fields again and a later match overwrites an earlier one.
    if (priceIndex != -1) {
        dataValue.prices?.let { prices ->
            for (skuPrice in prices) {
                if (skuPrice.index == priceIndex) {
                    val priiceObject = dataValue.prices[priceIndex]
                    if (priiceObject != null) {
                        // Uses yourPriceInfo.yourPrice first, then ypValue with "$" stripped and
                        // parsed. For example, "$12.99" becomes 12.99F, and a string that fails to
                        // parse ends at 0.0F.
                        finalPriceFloat = priiceObject.yourPriceInfo?.yourPrice ?: priiceObject.ypDisplayablePrice?.ypValue?.replace("$", "")?.toFloatOrNull() ?: 0.0F
                        finalPrice = priiceObject.salePrice ?: ""
                        skuSavingTextPrefix = priiceObject.currentDisplayPrice?.salePrefix ?: ""
                        regPrice = priiceObject.regularPrice ?: ""
                        // The lowest applicable price is shown only in the regular branch, when
                        // regPrice fails the b() check and the value is above zero.
                        to = priiceObject.lowestApplicablePrice
                        showPriceSuppressed = priiceObject.isSuppressed
                    }
                }
            }
        }
    }

    // Offers of the main price, falling back to the first SKU price that has displayable offers
    val promoOffers: List<ProductPriceVO.DisplayOffer> =
        price?.ypDisplayablePrice?.offers?.filter { it.offerUsageString?.isNotEmpty() == true }
            ?.takeIf { it.isNotEmpty() }
            ?: dataValue.prices?.let { prices ->
                prices.firstOrNull { it.ypDisplayablePrice != null }?.ypDisplayablePrice?.offers?.filter { it.offerUsageString?.isNotEmpty() == true }
                    ?: emptyList()
            }
            ?: emptyList()

    // Only the first offer's usage string is displayed, and it is empty when there are no offers.
    val couponOfferCode = promoOffers.firstOrNull()?.offerUsageString ?: ""
    val preferences = MelvivexPhoneApplication.getInstance().preferenceHelper
    val walletOfferInfos = preferences.walletOfferInfos
    // "coupon at checkout" is chosen only when the wallet list is non-empty and no wallet entry
    // with a non-null offerId and typeCode "GPO" shares a promoCode with any offer. In every other
    // case, including an empty wallet, the else branch is used.
    val couponAvailCode = if (walletOfferInfos.none { wallet ->
            wallet.offerId != null && promoOffers.any { offer ->
                offer.promoCode == wallet.promoCode && wallet.typeCode == "GPO"
            }
        } && walletOfferInfos.isNotEmpty()) {
        "coupon at checkout"
    } else {
        // Joins every non-empty promo code, so codes "A" and "B" give "A and B" and no codes give
        // "". The filter ensures the !! below never sees null.
        promoOffers.filter { it.promoCode.isNullOrEmpty().not() }
            .joinToString(" and ") { offer ->
                offer.promoCode!!
            }
    }


    // Takes the first non-empty description among the offers. Here it only decides whether the
    // Details link is appended.
    val savingDetails = promoOffers.firstOrNull { !it.description.isNullOrEmpty() }?.description ?:""


    // True only when the prefix equals "Save More" exactly. A null price, displayable price or
    // prefix gives false.
    val isSKUSavingPrice  = dataValue.price?.ypDisplayablePrice?.ypPrefix?.equals ("Save More") ?:false


    Box(modifier = Modifier
        .fillMaxWidth()
        .padding(
            start = dp16, top = dp12, end = endPadding,
        )) {
        Column {
            // This if has no braces: the if/else starting at the next line is its whole body, and
            // the else marked Default View pairs with this if.
            if (finalPriceFloat == 0.0F && !isSKUSavingPrice)
                // The sale-price branch runs when finalPrice passes the b() check. Otherwise the
                // regular-price branch below runs.
                if (finalPrice.b()) { // Sale price
                    if (regPrice.b()) {
                        RegularPriceButNotMainPrice(regPrice, isMarketplace, navigateToSection)
                    }

                    // Price suppression replaces only the sale-price row, so the regular-price row
                    // above still shows.
                    if (showPriceSuppressed) {
                        val suppressedPricingText: String = price.suppressedPricingText
                        ShowPriceSuppressedText(
                            suppressedPricingText,
                            pricingDetails, navigateToSectionWithUrl
                        )
                    } else {
                        Row(modifier = Modifier.padding(top = 2.dp), Arrangement.Start, Alignment.CenterVertically) {
                            Text(text = finalPrice, color = salePriceColor,
                                fontWeight = FontWeight.W700,
                                fontSize = 20.sp,
                                fontFamily = interFontFamily,
                            )

                            // The sale prefix beside the price is hidden for marketplace products.
                            if (!isMarketplace && skuSavingTextPrefix.isNotEmpty()) {
                                Text(text = skuSavingTextPrefix,
                                    color = salePriceColor,
                                    modifier = Modifier.padding(start = 2.dp),
                                    fontWeight = FontWeight.W500, fontSize = 14.sp,
                                    fontFamily = interFontFamily,
                                )
                            }
                        }
                    }
                } else { // Regular Price
                    // Shows the regular price or the suppressed text. Without a regular price it
                    // falls back to the lowest applicable price, and it renders nothing when that
                    // is zero or negative.
                    if (regPrice.b()) {
                        if (showPriceSuppressed) {
                            val suppressedPricingText: String = price.suppressedPricingText
                            ShowPriceSuppressedText(suppressedPricingText, pricingDetails, navigateToSectionWithUrl)
                        } else {
                            Text(text = regPrice, color = priceTextColor, fontWeight = FontWeight.W700, style = interTypography.h6)
                        }
                    } else if (to > 0.0) {
                        // The value is known to be above zero here, for example 19.5 is formatted
                        // as a currency string.
                        Text(text = formatDoubleCurrency(to), color = priceTextColor, fontWeight = FontWeight.W700, style = interTypography.h6)
                    }
                }
            else { // Default View
                // In this row the sale price and its prefix come first, followed by the regular
                // price with its optional marketplace icon.
                Row(verticalAlignment = Alignment.Top) {
                    if (finalPrice.b()) {
                        Text(text = finalPrice, color = salePriceColor, fontWeight = FontWeight.Light, style = interTypography.subtitle2)
                        if (skuSavingTextPrefix.isNotEmpty() && !isMarketplace) {
                            Text(modifier = Modifier.padding(end = 5.dp),
                                text = " "+skuSavingTextPrefix, color = salePriceColor, fontWeight = FontWeight.Light, style = interTypography.subtitle2)
                        }
                    }
                    if (regPrice.b()) {
                        RegularPriceButNotMainPrice(regPrice, isMarketplace, navigateToSection)
                    }
                }
                // When the price is suppressed, the suppressed text replaces the whole offer line
                // below.
                if (showPriceSuppressed) {
                    val suppressedPricingText: String = price.suppressedPricingText
                    ShowPriceSuppressedText(suppressedPricingText, pricingDetails, navigateToSectionWithUrl)
                } else {
                    // The whole annotated text is a single tap target. Any tap, including one on
                    // Details, navigates to PRICE_STORY with webID as the nextPage argument,
                    // because onClick ignores the character offset.
                    ClickableText(text = buildAnnotatedString {
                        // For Save More prices, a separate Text with the save-more string is
                        // emitted, and nothing is appended to the annotated string.
                        if (isSKUSavingPrice) {
                            Text(modifier = Modifier.padding(top = 2.dp, bottom = 3.dp),
                                text = stringResource(id = R.string.pdp_save_more_with_coupon_at_checkout),
                                color = offerPriceColor,
                                fontWeight = FontWeight.W700,
                                style = interTypography.subtitle2)
                        } else {
                            withStyle(style = SpanStyle(color = offerPriceColor,
                                fontWeight = FontWeight.W700, fontSize = 20.sp,
                                fontFamily = interFontFamily)) {
                                // Shows the formatted price, followed by a space that separates it
                                // from the coupon text.
                                append(formatFloatCurrency(finalPriceFloat))
                                append(" ")
                            }
                            // Coupon text appears only when both the first usage string and
                            // couponAvailCode pass the b() check.
                            if (couponOfferCode.b() && couponAvailCode.b()) {
                                withStyle(style = SpanStyle(
                                    color = offerPriceColor,
                                    fontWeight = FontWeight.W400,
                                    fontSize = 14.sp,
                                    fontFamily = interFontFamily,
                                )) {
                                    // Keeps only the text before the first '<'. For example, "Use
                                    // code<x>" gives "Use code", and a string with no '<' is kept
                                    // whole.
                                    append(couponOfferCode.substringBefore('<'))
                                }
                                withStyle(style = SpanStyle(
                                    color = offerPriceColor,
                                    fontWeight = FontWeight.W700,
                                    fontSize = 14.sp,
                                    fontFamily = interFontFamily,

                                    )) {
                                    // Shows either "coupon at checkout" or the joined promo codes,
                                    // set in bold after the usage text.
                                    append(couponAvailCode)
                                }
                            }
                            if(savingDetails.b()){
                                withStyle(style = SpanStyle(
                                    color = linkTextColor,
                                    fontWeight = FontWeight.W500,
                                    fontFamily = interFontFamily,
                                )) {
                                    // The localized Details string serves as both tag and value.
                                    // Nothing in this file reads the annotation back.
                                    pushStringAnnotation(
                                        tag = stringResource(id = R.string.details),
                                        annotation = stringResource(id = R.string.details)).let {
                                        append(" ${stringResource(id = R.string.details)}")
                                    }
                                }
                            }
                        }
                    },
                        modifier = Modifier.padding(
                            start = 0.dp,
                            end = 0.dp,
                            top = 2.dp,
                            bottom = 0.dp
                        ),
                        onClick = { navigateToSection(PdpBottomSheetPageFragment.PDP_PAGE.PRICE_STORY, webID) }
                    )
                }
            } // End of Default View
        }
    }
}

/**
 * Shows the regular price through a format string resource that takes regPrice as its argument.
 * Marketplace products get a different format string and a tappable info icon that opens the
 * marketplace info subsection.
 */
@Composable
fun RegularPriceButNotMainPrice(regPrice: String, isMarketplace: Boolean, navigateToSection: (page: PdpBottomSheetPageFragment.PDP_PAGE, nextPage: String?) -> Unit) {
    val textToDisplay =
        if (!isMarketplace) R.string.bottom_sheet_reg_price
        else R.string.bottom_sheet_formatted_price
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = stringResource(textToDisplay, regPrice),
            color = regularPriceColor,
            fontWeight = FontWeight.Light,
            style = interTypography.subtitle2
        )
        if (isMarketplace) {
            // A tap navigates to MARKET_PLACE_INFO_SUBSECTION with an empty string as nextPage.
            // The tint matches the regular-price text colour.
            Icon(
                painterResource(R.drawable.ic_market_place_info), "Marketplace item info",
                modifier = Modifier
                    .clickable { navigateToSection(PdpBottomSheetPageFragment.PDP_PAGE.MARKET_PLACE_INFO_SUBSECTION, "") }
                    .padding(start = 5.dp, end = 0.dp, top = 0.dp, bottom = 0.dp),
                tint = regularPriceColor
            )
        }
    }
}

/**
 * Shows the suppressed-pricing text in bold. Below it, a Learn more link passes pricingDetails to
 * navigateToSectionWithUrl for LEARN_MORE_ABOUT_PRICE_SUPPRESSION_SUBSECTION. All three
 * suppression paths in PdpBottomSheetPrice call it.
 */
@Composable
fun ShowPriceSuppressedText(
    suppressedPricingText: String,
    pricingDetails: String?, navigateToSectionWithUrl: (page: PdpBottomSheetPageFragment.PDP_PAGE, price: String?) -> Unit) {
    Column(
        modifier = Modifier.padding(
            start = 0.dp,
            end = 0.dp,
            top = 0.dp,
            bottom = 5.dp
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(text = suppressedPricingText, color = priceTextColor,
            fontWeight = FontWeight.W700,
            style = interTypography.h6)
        // Only null hides the link, so an empty non-null pricingDetails still shows Learn more and
        // passes "" on a tap.
        if (pricingDetails != null) {
            Text(
                modifier = Modifier
                    .clickable(onClick = { navigateToSectionWithUrl(
                        PdpBottomSheetPageFragment.PDP_PAGE.LEARN_MORE_ABOUT_PRICE_SUPPRESSION_SUBSECTION,
                        pricingDetails)
                    }),
                text = stringResource(id = R.string.learn_more),
                color = linkTextColor,
                fontWeight = FontWeight.W500,
                style = interTypography.caption
            )
        }
    }
}
