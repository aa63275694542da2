/*
 * Shows a featured-products carousel in the product page bottom sheet, built from the promotion
 * response held by PdpBottomSheetViewModel. PdpFeatureProductCarouselSection takes the first
 * product response whose requestId contains "FEATURED" and shows up to three of its products in a
 * HorizontalPager. Each page is drawn by FeaturedProductItem, and page changes stream into
 * ImpressionCollector. Tapping a card calls openProductDetail, which builds a CLICK event from the
 * product's tracking URLs and the view model's selected SKU and web id. It sends that event
 * through the view model and then starts HomeActivity.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.kmn.ads.AdEventHelper
import app.kmn.ads.PriceResolver
import app.ui.dimens.Dimens
import colors.AppColors
import coil.compose.rememberAsyncImagePainter
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.kmn.models.AdSpace
import com.melvivex.mcommerce.opal.kmn.models.EventType
import com.melvivex.mcommerce.opal.kmn.models.PromotionMultiResponseV2
import com.melvivex.mcommerce.opal.kmn.models.PromotionProduct
import com.melvivex.mcommerce.opal.kmn.models.PromotionType
import com.melvivex.mcommerce.opal.kmn.models.SlotDescriptor
import com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.PdpBottomSheetViewModel
import app.ext.collectValueAsStateLifecycleAware
import theme2.InterFonts
import unnamed.buildDisplayPriceText
import unnamed.buildPriceText
import unnamed.indexPricesByType

/**
 * Renders the section, or emits no UI at all when there is no promotion data or no featured
 * products.
 */
@Composable
internal fun PdpFeatureProductCarouselSection(
    pdpBottomSheetViewModel: PdpBottomSheetViewModel
) {

    // Reads kmnPromotions as lifecycle-aware state, so a new response recomposes the section.
    val issueManualResponse by pdpBottomSheetViewModel.kmnPromotions
        .collectValueAsStateLifecycleAware()

    // A null response returns early, so the composable emits nothing until promotions arrive.
    val promotionMultiResponse: PromotionMultiResponseV2 = issueManualResponse ?: return

    // An empty response list, no request id containing "FEATURED", or an empty product list all
    // give null here.
    val featuredProducts= promotionMultiResponse.productResponses
        ?.takeIf { it.isNotEmpty() }
        ?.firstOrNull { it.requestId.contains("FEATURED") }
        ?.products
        ?.takeIf { it.isNotEmpty() }

    // With nothing to show, the whole section, including its title, is left out.
    if (featuredProducts == null) {
        return
    }
    // At most three pages are shown
    var pageState = 3
    // The page count is the smaller of the list size and three, e.g. five products give 3 pages
    // and two products give 2.
    if (featuredProducts.size <= 3) {
        pageState = featuredProducts.size
    }

    // Starts on page 0 with no offset, and the page count lambda reads the capped pageState.
    val pagerState = rememberPagerState(0, 0f) {
        pageState
    }

    // Track impressions when page changes
    LaunchedEffect(pagerState) {
        // snapshotFlow emits the current page once at start and again each time it changes. The
        // effect is keyed on pagerState, so it restarts only when a new pager state is created.
        snapshotFlow { pagerState.currentPage }
            .collect(ImpressionCollector(featuredProducts, pdpBottomSheetViewModel))
    }

    Column(
        modifier = Modifier.padding(top = Dimens.verticalPadding()),
        horizontalAlignment = Alignment.Start,
    ) {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = Dimens.startPadding(),
                    top = Dimens.verticalPadding(),
                    end = Dimens.itemSpacing(),
                    bottom = 0.dp
                ),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val title = stringResource(R.string.featured_products)
                Text(
                    text = title,
                    color = AppColors.textColor(),
                    fontWeight = FontWeight.SemiBold,
                    style = InterFonts.interTypography().body2,
                )
            }

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
                modifier = Modifier
                    .padding(top = 10.dp)
                    .border(BorderStroke(1.dp, AppColors.borderColor())),
            ) {
                // Pages have a fixed 140dp width to match the card width, and one fling moves at
                // most two pages.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.border(BorderStroke(1.dp, AppColors.borderColor())),
                    pageSize = PageSize.Fixed(140.dp),
                    pageSpacing = Dimens.itemSpacing(),
                    verticalAlignment = Alignment.Top,
                    flingBehavior = PagerDefaults.flingBehavior(
                        state = pagerState,
                        pagerSnapDistance = PagerSnapDistance.atMost(2)
                    )
                ) { page ->
                    val item = featuredProducts[page]

                    // The page index runs from 0 to pageState minus one, which never goes past the
                    // list size, so featuredProducts[page] stays in range.
                    FeaturedProductItem(
                        pdpBottomSheetViewModel = pdpBottomSheetViewModel,
                        product = item,
                        modifier = Modifier,
                    )
                }
            }
        }
    }
}

@Composable
internal fun FeaturedProductItem(
    pdpBottomSheetViewModel: PdpBottomSheetViewModel,
    product: PromotionProduct,
    modifier: Modifier = Modifier,
) {
    // Prices are indexed by type for the two text builders, while PriceResolver gives the colour
    // and whether a sale line is shown.
    val priceMap = product.product?.prices.indexPricesByType()
    val resolver = PriceResolver()
    val resolvedPrice = resolver.resolvePrice(product.product?.prices)

    // A missing product counts as not a marketplace product for both price strings.
    val displayPriceText = buildDisplayPriceText(
        priceMap,
        product.product?.marketplaceProduct ?: false
    )
    val priceText = buildPriceText(
        priceMap,
        product.product?.marketplaceProduct ?: false
    )
    val context = LocalContext.current

    // The click handler covers the whole card, not just the image or the title.
    val cardModifier = modifier
        .width(140.dp)
        .height(280.dp)
        .padding(bottom = Dimens.bottomPadding(), top = Dimens.itemSpacing())
        .clickable {
            openProductDetail(product, pdpBottomSheetViewModel, context)
        }

    Card(
        modifier = cardModifier,
        elevation = 2.dp
    ) {
        Column(
            modifier = Modifier
                .width(140.dp)
                .fillMaxHeight()
                .padding(8.dp)
        ) {
            // Coil loads the image asynchronously from imageUrl, and the product title is used as
            // the content description.
            Image(
                painter = rememberAsyncImagePainter(product.product?.imageUrl),
                contentDescription = product.product?.productTitle,
                modifier = Modifier
                    .height(130.dp)
                    .width(130.dp),
                contentScale = ContentScale.Crop,
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = displayPriceText,
                color = resolvedPrice.color,
                fontWeight = FontWeight.SemiBold,
                style = InterFonts.interTypography().caption,
            )
            // The second price line appears only when the resolver reports a sale, under the
            // display price.
            if (resolvedPrice.showSale) {
                Spacer(modifier = Modifier.height(2.dp))
                Text(
                    text = priceText,
                    fontWeight = FontWeight.SemiBold,
                    style = InterFonts.interTypography().caption,
                )
            }
            Spacer(modifier = Modifier.height(2.dp))
            // A missing title shows as empty text, cut off at three lines.
            Text(
                text = product.product?.productTitle ?: "",
                fontWeight = FontWeight.Medium,
                maxLines = 3,
                style = InterFonts.interTypography().caption,
            )
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A missing rating or average is drawn as 0 stars.
                StarRating(
                    rating = product.product?.rating?.avgRating?.toFloat() ?: 0f,
                    color = Color.Black,
                    starSize = 12,
                )
                // A zero review count is shown as "(0)"
                val ratingCountText = product.product?.rating?.count
                    ?.takeIf { it != 0 }
                    ?.let { "($it)" }
                    ?: "(0)"
                // A missing rating or count also falls through to "(0)" through the elvis
                // fallback.
                Text(
                    text = ratingCountText,
                    modifier = Modifier.padding(start = 4.dp),
                    color = AppColors.textColor(),
                    style = InterFonts.interTypography().caption,
                )
            }
        }
    }
}

/**
 * Sends the click event first and only then starts HomeActivity, so the event is requested before
 * navigation.
 */
fun openProductDetail(
    product: PromotionProduct,
    pdpBottomSheetViewModel: PdpBottomSheetViewModel,
    context: Context
) {
    val clickUrl = product.tracking?.clickUrl

    // toString() turns a null value into the text "null", which is then sent as the page name.
    val selectedSkuCode = pdpBottomSheetViewModel.selectedSkuCode.value.toString()

    // The click URL comes from the product's own tracking first, then from the first additional
    // tracking detail, and otherwise is an empty string. For example, with tracking missing and
    // details [x, y], the result is x.
    var actualClickUrl = product.tracking?.clickUrl
    if (actualClickUrl == null) {
        val firstDetail = product.additionalTrackingDetails?.firstOrNull()
        actualClickUrl = firstDetail?.clickUrl ?: ""
    }

    val additionalUrls: List<String> = product.additionalTrackingDetails
        ?.map { it.clickUrl }
        .orEmpty()

    // Drops blank URLs and any copy of the primary URL, e.g. details [a, "", b] with primary a
    // leave [b].
    val filteredUrls: List<String> = additionalUrls.filter { url ->
        url.isNotBlank() && url != actualClickUrl
    }

    // The selected web id becomes the event name and the selected SKU becomes the page name.
    val selectedWebId = pdpBottomSheetViewModel.selectedWebId.value

    val clientEventRequest = AdEventHelper.buildClientEventRequest(
        eventType = EventType.CLICK,
        adLocation = SlotDescriptor.AdLocation.FEATURED_CAROUSEL,
        eventName = selectedWebId,
        pageName = selectedSkuCode,
        vendorUrl = actualClickUrl,
        adSpace = AdSpace.PDP,
        promotionType = PromotionType.PRODUCT,
        additionalTracking = filteredUrls
    )

    // The request is forwarded through the view model to the "/kmn/event/client" path.
    pdpBottomSheetViewModel.sendEventForwarding("/kmn/event/client",clientEventRequest)


    // Passes the promotion's productId under "key_category_id", along with the "openpdp" screen
    // key and a flag saying the launch comes from a product page.
    val intent = Intent(context, HomeActivity::class.java).apply {
        putExtra("key_category_id", product.productId)
        putExtra("open_screen_key", "openpdp")
        putExtra("is_coming_from_pdp", true)
    }
    context.startActivity(intent)

}
