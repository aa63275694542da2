/*
 * Renders horizontally paged ad carousels of promoted products and builds the price strings their
 * cards show. The two public section composables configure PmpProductCarouselSection, which pages
 * through FeaturedProductItem cards. The sponsored variant also puts a brand-logo card first. Each
 * card indexes its prices by type with indexPricesByType. It then builds a main line with
 * buildDisplayPriceText and a secondary line with buildPriceText, both of which read ranges
 * through getPriceRange as [max, min]. A section reports an impression when it appears, and every
 * click is reported before navigation, all through AdEventHelper to the same event path.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerSnapDistance
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import coil.compose.rememberAsyncImagePainter
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBoldTextView
import com.melvivex.mcommerce.opal.framework.view.model.PMPProductDisplayData
import com.melvivex.mcommerce.opal.kmn.models.AdSpace
import com.melvivex.mcommerce.opal.kmn.models.EventType
import com.melvivex.mcommerce.opal.kmn.models.Price
import com.melvivex.mcommerce.opal.kmn.models.PriceType
import com.melvivex.mcommerce.opal.kmn.models.PromotionProduct
import com.melvivex.mcommerce.opal.kmn.models.PromotionType
import com.melvivex.mcommerce.opal.kmn.models.SlotDescriptor
import com.melvivex.mcommerce.opal.pdp_bottomsheet.ui.StarRating
import price2.PriceFormatter
import app.ui.dimens.Dimens
import theme2.InterFonts
import app.kmn.ads.AdEventHelper
import app.kmn.ads.PriceResolver
import colors.AppColors

/**
 * Sponsored-brand variant: keeps only the first three products, puts a brand-logo card at page 0
 * and draws the title over a divider line. Because the logo sits inside the pager, the shared
 * section skips its full-width header logo.
 */
@Composable
fun PmpSponsoredBrandCarouselSection(data: PMPProductDisplayData?) {
    PmpProductCarouselSection(
        data = data,
        titleResId = R.string.sponsored_brand,
        adLocation = SlotDescriptor.AdLocation.BRAND_SPOTLIGHT,
        promotionType = PromotionType.SPONSORED,
        showBrandLogoSlide = true,
        showDivider = true,
        maxProducts = 3
    )
}

/**
 * Builds the secondary price line shown under the display price. The GPO branches take priority
 * and return early. The code only reaches the LIST fallback at the end when no GPO price exists or
 * no GPO branch has returned.
 */
fun buildPriceText(mappedPrice: Map<PriceType, Price>, isMarketplace: Boolean): String {
    val priceText = StringBuilder()

    if (mappedPrice.containsKey(PriceType.GPO)) {
        val gpoPrice = mappedPrice[PriceType.GPO]
        val eligibilityPhrase = gpoPrice?.eligibilityPhrase

        // Entered only for the exact phrase "Only Show Offers"
        if (eligibilityPhrase?.equals("Only Show Offers") == true && mappedPrice.containsKey(PriceType.LIST)) {
            val listPrice = mappedPrice[PriceType.LIST]
            when {
                // comparePrices is applied to the max pair and then the min pair. A result of zero
                // or more for either pair selects this case. It shows the LIST range, not the GPO
                // one, followed by the with-code label and the first offer's code.
                PriceResolver().comparePrices(listPrice?.max, gpoPrice?.max) >= 0 ||
                        PriceResolver().comparePrices(listPrice?.min, gpoPrice?.min) >= 0 -> {
                    val gpoPriceRangeString = getPriceRange(mappedPrice[PriceType.LIST])
                    priceText.append(
                        PriceFormatter.formatPriceRange(
                            gpoPriceRangeString[1],
                            gpoPriceRangeString[0]
                        )
                    )
                        .append(" ")
                        .append(getAppResources()?.getString(R.string.with_code))
                        .append(" ")
                        .append(gpoPrice?.offers?.firstOrNull()?.code)

                    return priceText.toString()
                }

                // A missing SALE or LIST min makes the elvis yield 1, so this case fires only when
                // the sale minimum is strictly below the list minimum. It shows the save-more
                // label and the first offer code with no amount.
                mappedPrice.containsKey(PriceType.SALE) &&
                        (mappedPrice[PriceType.SALE]?.min?.compareTo(mappedPrice[PriceType.LIST]?.min)
                            ?: 1) < 0 -> {
                    priceText.append(getAppResources()?.getString(R.string.save_more_with_code))
                        .append(" ")
                        .append(gpoPrice?.offers?.firstOrNull()?.code)

                    return priceText.toString()
                }

                // Last case under this phrase: any non-empty first offer code gives the same
                // save-more text. An empty or absent code falls through.
                !gpoPrice?.offers.isNullOrEmpty() && !gpoPrice?.offers?.get(0)?.code.isNullOrEmpty() -> {
                    priceText.append(getAppResources()?.getString(R.string.save_more_with_code))
                        .append(" ")
                        .append(gpoPrice?.offers?.get(0)?.code)


                    return priceText.toString()
                }
            }
        }

        // Entered only for the exact phrase "Eligible for Your Price"
        if (gpoPrice?.eligibilityPhrase?.equals("Eligible for Your Price") == true) {
            val firstPrice = getPriceRange(mappedPrice[PriceType.LIST])
            if (isMarketplace) {
                // Index 1 is the min and index 0 the max, so formatPriceRange receives (min, max).
                priceText.append(PriceFormatter.formatPriceRange(firstPrice[1], firstPrice[0]))
            } else {
                priceText.append(
                    getAppResources()?.getString(R.string.lb_regular)
                )
                    .append(" ")
                    .append(PriceFormatter.formatPriceRange(firstPrice[1], firstPrice[0]))
            }

            return priceText.toString()
        }
    }
    // A GPO branch that matches returns in the block above. So this LIST fallback covers
    // products with no GPO, or a GPO for which no branch returned.
    val firstPrice = getPriceRange(mappedPrice[PriceType.LIST])
    if (isMarketplace) {
        priceText.append(PriceFormatter.formatPriceRange(firstPrice[1], firstPrice[0]))
    } else {
        // Non-marketplace products get the original-price label here, while the GPO branch above
        // uses the regular label.
        priceText.append(
            getAppResources()?.getString(R.string.label_product_price_original)
        )
            .append(" ")
            .append(PriceFormatter.formatPriceRange(firstPrice[1], firstPrice[0]))
    }

    return priceText.toString()
}

/**
 * Reads resources from the application singleton rather than from a composition context, so the
 * price helpers can run outside Compose.
 */
fun getAppResources(): Resources? {
    return MelvivexPhoneApplication.getInstance().applicationContext.resources
}

/**
 * Keeps one Price each for the LIST, SALE and GPO types. A later entry of the same type replaces
 * an earlier one, other types are dropped, and a null list gives an empty map. Callers test
 * presence with containsKey, so an absent type is handled differently from a present one with null
 * fields.
 */
fun indexPricesByType(prices: List<Price>?): Map<PriceType, Price> {
    val mappedPrices = mutableMapOf<PriceType, Price>()

    prices?.let {
        for (price in prices) {
            if (price.priceType == PriceType.LIST)
                mappedPrices[PriceType.LIST] = price
            if (price.priceType == PriceType.SALE)
                mappedPrices[PriceType.SALE] = price
            if (price.priceType == PriceType.GPO)
                mappedPrices[PriceType.GPO] = price
        }
    }
    return mappedPrices
}

/**
 * Always returns two entries in the order [max, min], each 0.0 when the price or that bound is
 * null. Example: max 20, min 12 gives [20.0, 12.0], and a null price gives [0.0, 0.0].
 */
fun getPriceRange(price: Price?): MutableList<Float> {
    val priceRange: MutableList<Float> = ArrayList()
    if (price?.max == null) {
        priceRange.add(0.0f)
    } else {
        priceRange.add(price.max.toFloat())
    }
    if (price?.min == null) {
        priceRange.add(0.0f)
    } else {
        priceRange.add(price.min.toFloat())
    }
    return priceRange
}

/**
 * Builds the card's main price line in this order of precedence: GPO phrase cases first, then
 * SALE, then nothing. A product with only a LIST price, or with a GPO whose phrase matches neither
 * case and no SALE, gets an empty string.
 */
fun buildDisplayPriceText(mappedPrice: Map<PriceType, Price>, isMarketplace: Boolean): String {
    val priceText = StringBuilder()

    if (mappedPrice.containsKey(PriceType.GPO)) {
        val gpoPrice = mappedPrice[PriceType.GPO]
        val eligibilityPhrase = gpoPrice?.eligibilityPhrase

        // Entered only for the exact phrase "Only Show Offers"
        if (eligibilityPhrase?.equals("Only Show Offers") == true) {
            // A null GPO or LIST min becomes 1 through the elvis, so the GPO counts as not
            // cheaper. Example: GPO min 8 with LIST min 10 shows the GPO range with the code.
            if ((mappedPrice[PriceType.GPO]?.min?.compareTo(mappedPrice[PriceType.LIST]?.min) ?: 1) < 0) {
                val gpoPriceRangeString = getPriceRange(mappedPrice[PriceType.GPO])
                priceText.append(PriceFormatter.formatPriceRange(gpoPriceRangeString[1], gpoPriceRangeString[0]))
                    .append(" ")
                    .append(getAppResources()?.getString(R.string.with_code))
                    .append(" ")
                    .append(gpoPrice?.offers?.firstOrNull()?.code)

                return priceText.toString()
            } else if ((mappedPrice[PriceType.SALE]?.min?.compareTo(mappedPrice[PriceType.LIST]?.min) ?: 1) < 0) {
                val salePriceRangeString = getPriceRange(mappedPrice[PriceType.SALE])
                priceText.append(getAppResources()?.getString(R.string.pdp_sale_price))
                    .append(" ")
                    .append(PriceFormatter.formatPriceRange(salePriceRangeString[1], salePriceRangeString[0]))

                return priceText.toString()
            } else {
                val listPriceRangeString = getPriceRange(mappedPrice[PriceType.LIST])
                if (isMarketplace) {
                    priceText.append(PriceFormatter.formatPriceRange(listPriceRangeString[1], listPriceRangeString[0]))
                } else {
                    priceText.append(getAppResources()?.getString(R.string.lb_regular))
                        .append(" ")
                        .append(PriceFormatter.formatPriceRange(listPriceRangeString[1], listPriceRangeString[0]))
                }

                return priceText.toString()
            }
        }

        // Entered only for the exact phrase "Eligible for Your Price"
        if (gpoPrice?.eligibilityPhrase?.equals("Eligible for Your Price") == true) {
            val listPriceRangeString = getPriceRange(mappedPrice[PriceType.GPO])
            priceText.append(PriceFormatter.formatPriceRange(listPriceRangeString[1], listPriceRangeString[0]))
                .append(" ")
                .append(getAppResources()?.getString(R.string.with_code))
                .append(" ")
                .append(gpoPrice.offers?.firstOrNull()?.code)

            return priceText.toString()
        }
    }

    // Starts from the LIST range and swaps in the SALE range only when the sale minimum is
    // strictly lower. A sale equal to or above list still shows the list amount, under the sale
    // label for non-marketplace products. Example: SALE min 9 with LIST min 12 shows the sale
    // range.
    if (mappedPrice.containsKey(PriceType.SALE)) {
        var priceRangeString = getPriceRange(mappedPrice[PriceType.LIST])
        if ((mappedPrice[PriceType.SALE]?.min?.compareTo(mappedPrice[PriceType.LIST]?.min) ?: 1) < 0) {
            priceRangeString = getPriceRange(mappedPrice[PriceType.SALE])
        }

        if (isMarketplace) {
            priceText.append(PriceFormatter.formatPriceRange(priceRangeString[1], priceRangeString[0]))
        } else {
            priceText.append(getAppResources()?.getString(R.string.pdp_sale_price))
                .append(" ")
                .append(PriceFormatter.formatPriceRange(priceRangeString[1], priceRangeString[0]))
        }

        return priceText.toString()
    }

    return ""
}


/**
 * Takes the click URL from the product's own tracking first, then from the first additional
 * tracking detail, else an empty string. The extra URLs exclude blanks and the chosen URL, so it
 * is not reported twice. The event is sent before the activity starts.
 */
private fun onFeaturedProductClick(
    product: PromotionProduct,
    context: android.content.Context,
    adLocation: SlotDescriptor.AdLocation,
    promotionType: PromotionType
) {
    val productId = product.productId
    val clickUrl = product.tracking?.clickUrl
        ?: product.additionalTrackingDetails.orEmpty().firstOrNull()?.clickUrl
        ?: ""
    val additionalClickUrls = product.additionalTrackingDetails.orEmpty()
        .map { it.clickUrl }
        .filterNot { it.isBlank() || it == clickUrl }

    // Reports the click with AdSpace.PDP and the product id, while the brand click handlers send
    // AdSpace.PMP with no id.
    AdEventHelper.sendEvent(
        "/kmn/event/client",
        AdEventHelper.buildClientEventRequest(
            EventType.CLICK,
            adLocation,
            productId,
            null,
            clickUrl,
            AdSpace.PDP,
            promotionType,
            additionalClickUrls
        )
    )

    // Navigation goes through HomeActivity with extras only. The product id is placed under the
    // key_category_id extra, and no intent flags are added.
    val intent = Intent(
        context,
        HomeActivity::class.java
    )

    context.startActivity(intent.apply {
        putExtra("key_category_id", product.productId)
        putExtra("open_screen_key", "openpdp")
        putExtra("is_coming_from_pdp", true)
    })
}

/**
 * Draws one fixed-size product card with image, main price, optional secondary price, title and
 * rating. Every price decision is recomputed from the product on each composition, because the
 * local vars are not remembered. Tapping the card sends the click report and then navigates.
 */
@Composable
fun FeaturedProductItem(
    product: PromotionProduct,
    adLocation: SlotDescriptor.AdLocation,
    promotionType: PromotionType,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    var priceType: TextDecoration? = TextDecoration.None
    var showOriginalPrice = false
    val app = MelvivexPhoneApplication.getInstance().applicationContext
    val appResources = app.resources
    var showSalePrice = true
    val elevation = 2.dp

    // padding comes before clickable here, so the padded margin lies outside the touch area.
    Card(
        modifier = modifier
            .width(170.dp)
            .height(300.dp)
            .padding(top = Dimens.itemSpacing(), bottom = Dimens.cardBottomPadding())
            .clickable { onFeaturedProductClick(product, context, adLocation, promotionType) },
        elevation = elevation,
    ) {
        Column(
            modifier = Modifier
                .width(140.dp)
                .fillMaxHeight()
                .padding(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            val productData = product.product
            val painter = rememberAsyncImagePainter(model = productData?.imageUrl)
            Image(
                painter = painter,
                contentDescription = productData?.productTitle,
                modifier = Modifier
                    .height(130.dp)
                    .width(130.dp),
                contentScale = ContentScale.Crop
            )

            Spacer(modifier = Modifier.height(8.dp))

            val prices = productData?.prices
            // The same indexed map feeds both price lines and the color and strike-through checks
            // below.
            val mappedPrice = indexPricesByType(prices)
            val priceText = buildPriceText(
                mappedPrice,
                productData?.marketplaceProduct ?: false
            )
            val displayPriceText = buildDisplayPriceText(
                mappedPrice,
                productData?.marketplaceProduct ?: false
            )
            // compareNumberPrice is the [max, min] pair the secondary line is compared against. It
            // is SALE by default and is replaced by GPO when a GPO exists.
            var compareNumberPrice = getPriceRange(
                mappedPrice[PriceType.SALE]
            )
            var displayPriceColor = Color.Black
            // The main line is red only when SALE and LIST both exist and the sale minimum is
            // strictly lower. A SALE at or above list stays black.
            if (mappedPrice.containsKey(PriceType.SALE)
                && mappedPrice.containsKey(PriceType.LIST)
                && (mappedPrice[PriceType.SALE]?.min?.compareTo(mappedPrice[PriceType.LIST]?.min) ?: 1) < 0
            ) {
                displayPriceColor = Color.Red
            } else if (mappedPrice.containsKey(PriceType.SALE)) {
                displayPriceColor = Color.Black
            }

            // Any GPO entry replaces the comparison pair with the GPO range and sets
            // showOriginalPrice. That flag limits the strike-through test below to the min pair. A
            // matching phrase also overrides the colors chosen above.
            if (mappedPrice.containsKey(PriceType.GPO)) {
                val gpoPrice = mappedPrice[PriceType.GPO]
                // This color needs a first offer with a non-null code plus the Only Show Offers
                // phrase. The Eligible for Your Price phrase gets the same color with no offer
                // check.
                if (gpoPrice?.offers != null && !gpoPrice.offers.isNullOrEmpty()
                    && gpoPrice.offers[0]?.code != null
                    && !gpoPrice.eligibilityPhrase.isNullOrEmpty()
                    && gpoPrice.eligibilityPhrase.equals("Only Show Offers")
                ) {
                    displayPriceColor = Color(0.608f, 0.063f, 0.573f, 1.0f) // Purple color for GPO offers
                } else if (gpoPrice?.eligibilityPhrase.equals("Eligible for Your Price")) {
                    displayPriceColor = Color(0.608f, 0.063f, 0.573f, 1.0f)
                }
                compareNumberPrice = getPriceRange(
                    mappedPrice[PriceType.GPO]
                )
                showOriginalPrice = true
            }

            if (!showOriginalPrice) {
                if (mappedPrice.containsKey(PriceType.SALE))
                    compareNumberPrice = getPriceRange(mappedPrice[PriceType.SALE])
            }
            val listPricePlaceHolder = getPriceRange(mappedPrice[PriceType.LIST])

            // The main line is drawn only when the raw price list is non-empty and its first entry
            // has a type. It can still render as empty text when buildDisplayPriceText returns an
            // empty string.
            if (!prices.isNullOrEmpty() && prices[0].priceType != null) {
                Text(
                    text = displayPriceText,
                    color = displayPriceColor,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    style = InterFonts.typography().caption
                )
                Spacer(modifier = Modifier.height(2.dp))
            }

            val listPrice = getPriceRange(mappedPrice[PriceType.LIST])
            // && binds tighter than ||, so the line is struck through when (no GPO and compared
            // max below list max) or compared min below list min. Example: no GPO, SALE [15, 10]
            // and LIST [20, 12] give 15 < 20, so the line is struck.
            if (!showOriginalPrice && compareNumberPrice[0] < listPrice[0] || compareNumberPrice[1] < listPrice[1]) {
                priceType = TextDecoration.LineThrough
            }

            // A secondary line containing the with-code label is never struck, whatever the test
            // above decided.
            if (priceText.contains(appResources.getString(R.string.with_code))) {
                priceType = TextDecoration.None
            }

            // Keeps only digits and dots, so labels and symbols are ignored. Two lines that differ
            // only in their label but show the same amount, such as 12.50, both reduce to 12.50,
            // and the secondary line is then hidden as a duplicate.
            val displayPriceValue = displayPriceText.replace(Regex("[^0-9.]"), "")
            val priceTextValue = priceText.replace(Regex("[^0-9.]"), "")

            if (displayPriceValue.isNotEmpty() && priceTextValue.isNotEmpty() && displayPriceValue == priceTextValue
            ) {
                showSalePrice = false
            }

            // When both lines carry the with-code label, only the main line is shown.
            if (displayPriceText.contains(appResources.getString(R.string.with_code)) &&
                priceText.contains(appResources.getString(R.string.with_code))
            ) {
                showSalePrice = false
            }

            if (showSalePrice) {
                Text(
                    text = priceText,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center,
                    textDecoration = priceType,
                    style = InterFonts.typography().caption
                )
            }

            Spacer(modifier = Modifier.height(2.dp))

            Text(
                text = productData?.productTitle ?: "",
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                maxLines = 2,
                style = InterFonts.typography().caption
            )

            Spacer(modifier = Modifier.height(8.dp))

            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // A missing average rating draws zero stars.
                val rating = productData?.rating?.avgRating?.toFloat() ?: 0f
                StarRating(rating, color = Color.Black, starSize = 12)
                var ratingCount = productData?.rating?.count

                // A null count and a zero count both display as (0).
                if (ratingCount == null || ratingCount == 0) {
                    ratingCount = null
                }
                Text(
                    text = if (ratingCount != null) "($ratingCount)" else "(0)",
                    color = AppColors.ratingCountColor(),
                    style = InterFonts.typography().caption,
                    modifier = Modifier.padding(start = 4.dp)
                )
            }
        }
    }
}

@Composable
fun PmpFeatureProductCarouselSection(data: PMPProductDisplayData?) {
    PmpProductCarouselSection(
        data = data,
        titleResId = R.string.featured_products,
        adLocation = SlotDescriptor.AdLocation.FEATURED_CAROUSEL,
        promotionType = PromotionType.PRODUCT
    )
}

/**
 * Shared body of both carousels. It returns without drawing anything when there are no products.
 * Otherwise it reports one impression, then lays out the optional header logo, the title and the
 * pager. Page 0 is the brand card when showBrandLogoSlide is set, and every other page maps to a
 * product.
 */
@Composable
private fun PmpProductCarouselSection(
    data: PMPProductDisplayData?,
    titleResId: Int,
    adLocation: SlotDescriptor.AdLocation,
    promotionType: PromotionType,
    showBrandLogoSlide: Boolean = false,
    showDivider: Boolean = false,
    maxProducts: Int? = null
) {
    val context = LocalContext.current
    val products = data?.promotionProducts
    val brandLogoUrl = data?.brandLogoUrl
    val clickUrl = data?.brandLandingUrl
    val trackingUrl = data?.sponsoredBrandImpressionUrl
    // advertiser holds brandClickTrackingUrl, which both brand click handlers send as the click
    // tracking URL.
    val advertiser = data?.brandClickTrackingUrl

    if (products == null || products.isEmpty() || products.size <= 0) return

    // Example: five products with maxProducts 3 and a brand slide give three displayed products
    // and four pages.
    val displayProducts = maxProducts?.let { products.take(it) } ?: products
    val totalPages = displayProducts.size + (if (showBrandLogoSlide) 1 else 0)
    val pagerState = rememberPagerState(pageCount = { totalPages })

    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }
            .collect { }
    }

    // Keyed on the impression URL, so it fires once when the section enters composition and again
    // only if the URL changes. Recomposition and paging do not re-fire it. A null or empty URL
    // sends nothing.
    LaunchedEffect(trackingUrl) {
        if (!trackingUrl.isNullOrEmpty()) {
            AdEventHelper.sendEvent(
                "/kmn/event/client",
                AdEventHelper.buildClientEventRequest(
                    EventType.IMPRESSION,
                    adLocation,
                    null,
                    null,
                    trackingUrl,
                    AdSpace.PMP,
                    promotionType,
                    emptyList()
                )
            )
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = Dimens.sectionStartPadding(), top = 12.dp, end = Dimens.itemSpacing()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The header logo is only for the variant without a brand card, so the logo never appears
        // twice. Tapping it reports and opens the URL the same way as the brand card.
        if (!showBrandLogoSlide && !brandLogoUrl.isNullOrEmpty()) {
            val brandLogoPainter = rememberAsyncImagePainter(
                model = brandLogoUrl,
            )
            Image(
                painter = brandLogoPainter,
                contentDescription = stringResource(titleResId),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp)
                    .clickable {
                        onSponsoredBrandClick(advertiser, adLocation, promotionType, clickUrl, context)
                    },
                contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.height(8.dp))
        }

        if (showDivider) {
            // The title is layered over a 1dp line inside a Box. The title's white background and
            // end padding cover the line behind the text, so the line shows only after the title.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.CenterStart
            ) {
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(AppColors.borderColor())
                )
                Text(
                    text = stringResource(titleResId),
                    fontWeight = FontWeight.SemiBold,
                    color = AppColors.borderColor(),
                    textAlign = TextAlign.Start,
                    style = InterFonts.typography().body2,
                    modifier = Modifier
                        .background(Color.White)
                        .padding(end = 8.dp)
                )
            }
        } else {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(
                    text = stringResource(titleResId),
                    color = AppColors.borderColor(),
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Start,
                    style = InterFonts.typography().body2
                )
            }
        }

        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
                .padding(top = 10.dp)
                .border(BorderStroke(1.dp, AppColors.borderColor()))
        ) {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.border(BorderStroke(1.dp, AppColors.borderColor())),
                pageSize = PageSize.Fixed(170.dp),
                pageSpacing = Dimens.itemSpacing(),
                verticalAlignment = Alignment.Top,
                flingBehavior = PagerDefaults.flingBehavior(
                    state = pagerState,
                    pagerSnapDistance = PagerSnapDistance.atMost(2)
                )
            ) { page ->
                if (showBrandLogoSlide && page == 0) {
                    Card(
                        modifier = Modifier
                            .width(170.dp)
                            .height(300.dp)
                            .clickable {
                                // Here clickable comes before padding, so the padded margin is
                                // part of the touch area, unlike on the product cards.
                                onCarouselCardClick(
                                    advertiser,
                                    adLocation,
                                    promotionType,
                                    clickUrl,
                                    context
                                )
                            }
                            .padding(
                                top = Dimens.itemSpacing(),
                                bottom = Dimens.cardBottomPadding()
                            ),
                        elevation = 2.dp
                    ) {
                        brandLogoPageContent(brandLogoUrl, titleResId)
                    }
                } else {
                    // Shifts by one when page 0 is the brand card. Example: with the brand card,
                    // page 3 shows displayProducts[2].
                    val productIndex = if (showBrandLogoSlide) page - 1 else page
                    val promotionProduct = displayProducts[productIndex]
                    FeaturedProductItem(promotionProduct, adLocation, promotionType, Modifier)
                }
            }
        }
    }
}

/**
 * Sends a click event only when the tracking URL is non-empty, then opens clickUrl only when it is
 * non-empty. Either step can happen without the other. Used by the header logo.
 */
private fun onSponsoredBrandClick(
    advertiser: String?,
    adLocation: SlotDescriptor.AdLocation,
    promotionType: PromotionType,
    clickUrl: String?,
    context: Context
) {
    if (!advertiser.isNullOrEmpty()) {
        AdEventHelper.sendEvent(
            "/kmn/event/client",
            AdEventHelper.buildClientEventRequest(
                EventType.CLICK,
                adLocation,
                null,
                null,
                advertiser,
                AdSpace.PMP,
                promotionType,
                emptyList()
            )
        )
    }
    if (!clickUrl.isNullOrEmpty()) UtilityMethods.openUrl(clickUrl, context)
}

/**
 * Follows the same steps as onSponsoredBrandClick, for the brand card inside the pager.
 */
private fun onCarouselCardClick(
    advertiser: String?,
    adLocation: SlotDescriptor.AdLocation,
    promotionType: PromotionType,
    clickUrl: String?,
    context: android.content.Context
) {
    if (!advertiser.isNullOrEmpty()) {
        AdEventHelper.sendEvent(
            "/kmn/event/client",
            AdEventHelper.buildClientEventRequest(
                EventType.CLICK,
                adLocation,
                null,
                null,
                advertiser,
                AdSpace.PMP,
                promotionType,
                emptyList()
            )
        )
    }
    if (!clickUrl.isNullOrEmpty()) UtilityMethods.openUrl(clickUrl, context)
}

/**
 * Fills the brand card with the logo, scaled to fit rather than cropped, when a URL exists, then a
 * View-based button. Without a URL only the spacer and the button remain.
 */
@Composable
private fun brandLogoPageContent(brandLogoUrl: String?, titleResId: Int) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        if (!brandLogoUrl.isNullOrEmpty()) {
            Image(
                painter = rememberAsyncImagePainter(model = brandLogoUrl),
                contentDescription = stringResource(titleResId),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(120.dp),
                contentScale = ContentScale.Fit
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // AndroidView runs the factory only when the view is created, so its text and styling are
        // not updated on later recompositions.
        AndroidView(factory = { createShopNowTextView(it) })
    }
}

/**
 * Builds the shop-now label as a classic View with white text on the black_rectangle_radius
 * drawable. Its padding comes from dimension resources in pixels.
 */
private fun createShopNowTextView(context: android.content.Context): GothamBoldTextView {
    return GothamBoldTextView(context).apply {
        text = context.getString(R.string.shop_now_text)
        setTextColor(ContextCompat.getColor(context, android.R.color.white))
        setBackgroundResource(R.drawable.black_rectangle_radius)
        val horizontalPadding = context.resources.getDimensionPixelSize(R.dimen.dimen_21dp)
        val verticalPadding = context.resources.getDimensionPixelSize(R.dimen.dimen_10dp)
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
    }
}
