/*
 * Renders the add-buy product carousel on the PDP bottom sheet and reports its ad events.
 * PdpAddBuyCarouselSection picks the add-buy response out of the view model's promotions and gates
 * it on a remote config flag. It then feeds the pager's current page into ImpressionCollector, so
 * page changes send impressions. Each page is an AddBuyProductItem card that shows resolved
 * prices, title and rating. Tapping a card sends a click event through the same view model
 * endpoint and then starts HomeActivity with the product id.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication
import com.melvivex.mcommerce.opal.framework.view.activity.HomeActivity
import com.melvivex.mcommerce.opal.kmn.models.AdSpace
import com.melvivex.mcommerce.opal.kmn.models.EventType
import com.melvivex.mcommerce.opal.kmn.models.PromotionProduct
import com.melvivex.mcommerce.opal.kmn.models.PromotionType
import com.melvivex.mcommerce.opal.kmn.models.SlotDescriptor
import com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.PdpBottomSheetViewModel
import app.ext.collectValueAsStateLifecycleAware
import app.kmn.ads.AdEventHelper
import app.kmn.ads.PriceResolver
import app.ui.dimens.Dimens
import colors.AppColors
import theme2.InterFonts
import unnamed.buildDisplayPriceText
import unnamed.buildPriceText
import unnamed.indexPricesByType

/**
 * The price texts are computed before the null check, but the card is emitted only when the
 * product has a price list. Without prices this item renders nothing in its pager page.
 */
@Composable
fun AddBuyProductItem(pdpBottomSheetViewModel: PdpBottomSheetViewModel, product: PromotionProduct) {
    val productData = product.product

    // priceMap feeds both text builders, while resultData separately decides the price color and
    // whether the full price line is shown.
    val priceMap = productData?.prices.indexPricesByType()
    val resolver = PriceResolver()
    val resultData = resolver.resolvePrice(productData?.prices)
    val priceText =
        buildDisplayPriceText(priceMap, productData?.marketplaceProduct ?: false)
    val fullPriceText =
        buildPriceText(priceMap, productData?.marketplaceProduct ?: false)

    if (productData?.prices != null) {
        // The context is read during composition because the click lambda runs outside composition
        // and needs it to start the activity.
        val context = LocalContext.current
        Card(
            modifier = Modifier
                .width(140.dp)
                .height(280.dp)
                .padding(
                    top = Dimens.mediumSpacing(),
                    bottom = Dimens.smallSpacing()
                )
                .clickable {
                    onProductClicked(
                        product,
                        context,
                        pdpBottomSheetViewModel
                    )
                },
            elevation = 2.dp
        ) {
            addBuyProductContent(product, resultData, priceText, fullPriceText)
        }
    }
}

/**
 * Click URLs are chosen the same way as impressions: the product's own click URL, else the first
 * additional detail's, else an empty string. The remaining non-blank detail URLs that differ from
 * it go as additional tracking.
 */
private fun onProductClicked(
    it: PromotionProduct,
    context: Context,
    model: PdpBottomSheetViewModel
) {
    it.tracking?.clickUrl
    val skuCode = model.selectedSkuCode.value.toString()
    val trackingUrl = it.tracking?.clickUrl
        ?: it.additionalTrackingDetails?.firstOrNull()?.clickUrl
        ?: ""

    val allTrackingUrls = (it.additionalTrackingDetails ?: emptyList())
        .map { d -> d.clickUrl }
        .filter { url -> url.isNotBlank() && url != trackingUrl }

    val request = AdEventHelper.buildClientEventRequest(
        eventType = EventType.CLICK,
        adLocation = SlotDescriptor.AdLocation.ADD_BUY_CAROUSEL,
        eventName = model.selectedWebId.value,
        pageName = skuCode,
        vendorUrl = trackingUrl,
        adSpace = AdSpace.PDP,
        promotionType = PromotionType.PRODUCT,
        additionalTracking = allTrackingUrls
    )


    val requestUrl = "/kmn/event/client"

    // The click event is handed to the view model before navigation starts, using the same
    // endpoint path as the impression events.
    model.sendEventForwarding(requestUrl, request)
    // HomeActivity receives the product id under the category-id key, together with the screen and
    // origin extras set below.
    val openAsHome = Intent(context, HomeActivity::class.java)
    openAsHome.putExtra("key_category_id", it.productId)
    openAsHome.putExtra("open_screen_key", "openpdp")
    openAsHome.putExtra("is_coming_from_pdp", true)
    context.startActivity(openAsHome)

}

@Composable
private fun addBuyProductContent(
    it: PromotionProduct,
    resultData: PriceResolver.ResultData,
    priceText: String,
    fullPriceText: String
) {
    val product = it.product
    Column(
        modifier = Modifier
            .width(140.dp)
            .fillMaxHeight()
            .padding(8.dp)
    ) {
        // The image loads asynchronously from the product image URL and is cropped to a 130dp
        // square inside the 140dp column.
        Image(
            painter = rememberAsyncImagePainter(product?.imageUrl),
            contentDescription = product?.productTitle,
            modifier = Modifier
                .height(130.dp)
                .width(130.dp),
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = priceText,
            fontWeight = FontWeight.SemiBold,
            style = InterFonts.melvivexInterTypography().caption,
            color = resultData.color
        )
        // The full price line appears only when the resolver does not report useGPO. Otherwise
        // only the display price is shown.
        if (!resultData.useGPO) {
            Spacer(modifier = Modifier.height(2.dp))
            Text(
                text = fullPriceText,
                style = InterFonts.melvivexInterTypography().caption,
                fontWeight = FontWeight.SemiBold
            )
        }
        Spacer(modifier = Modifier.height(2.dp))
        Text(
            product?.productTitle ?: "",
            style = InterFonts.melvivexInterTypography().caption,
            fontWeight = FontWeight.Medium,
            maxLines = 3
        )
        Spacer(modifier = Modifier.height(8.dp))
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            val rating = product?.rating
            // Missing rating data shows zero stars.
            val ratingValue = rating?.avgRating?.toFloat() ?: 0f
            StarRating(
                rating = ratingValue,
                color = Color.Black,
                starSize = 12
            )
            val reviewCount = rating?.count
            // Null and zero counts both render as (0), and a count of 12 renders as (12).
            val reviewText =
                if (reviewCount != null && reviewCount != 0) "(${reviewCount})" else "(0)"
            Text(
                text = reviewText,
                style = InterFonts.melvivexInterTypography().caption,
                color = AppColors.primaryText(),
                modifier = Modifier.padding(start = 4.dp)
            )
        }

    }
}

@Composable
fun PdpAddBuyCarouselSection(pdpBottomSheetViewModel: PdpBottomSheetViewModel) {
    // Promotions are collected in a lifecycle-aware way, and the section recomposes when a new
    // response arrives.
    val addThumb = collectValueAsStateLifecycleAware(pdpBottomSheetViewModel.kmnPromotions)
    val response = addThumb.value
    val responses = response?.productResponses
    // Each guard below returns early and renders nothing. This happens when there are no
    // responses, no response has a request id containing ADD_BUY_CAROUSEL, that response has no
    // products, or the config flag is not true.
    if (responses.isNullOrEmpty()) return

    val addToCart = responses.firstOrNull {
        it.requestId.contains("ADD_BUY_CAROUSEL")
    } ?: return

    val products = addToCart.products
    if (products.isNullOrEmpty()) return
    val appUtils = MelvivexPhoneApplication.getInstance().appUtils
    // A null app utils, config or flag counts as disabled, because only an explicit true enables
    // the carousel.
    val addRefresh = appUtils?.getConfig()?.addBuyCarouselEnabled
    val enableCarousel = addRefresh == true
    if (!enableCarousel) return

    // The carousel shows at most three pages
    val productsCount = products.size
    // pageCount caps the pages at three: 5 products give 3 pages and 2 products give 2. Pager
    // indices therefore stay below products.size, which keeps products[index] and the collector's
    // lookups in range.
    val pageCount = { minOf(productsCount, 3) }
    val pagerState = rememberPagerState(pageCount = pageCount)

    // The effect is keyed on pagerState, so it starts once for that state. snapshotFlow emits the
    // current page at start and again whenever it changes to a different value. The first page
    // therefore gets an impression when shown, and each move to a new page adds one more.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.currentPage }
            .collect(ImpressionCollector(products, pdpBottomSheetViewModel))
    }

    Column(
        modifier = Modifier
            .padding(
                top = Dimens.largeSpacing()
            )
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(
                    start = Dimens.extraLargeSpacing(),
                    top = Dimens.largeSpacing(),
                    end = Dimens.mediumSpacing()
                )
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(id = R.string.add_buy_title),
                    style = InterFonts.melvivexInterTypography().body2,
                    color = AppColors.primaryText(),
                    fontWeight = FontWeight.SemiBold
                )

            }

            Row(
                modifier = Modifier
                    .padding(top = 10.dp)
                    .border(BorderStroke(1.dp,AppColors.borderColor())),
                verticalAlignment = Alignment.Top

            ) {
                // Pages are a fixed 140dp to match the card width, and a single fling moves at
                // most two pages.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier
                        .border(BorderStroke(1.dp,AppColors.borderColor())),
                    pageSize = PageSize.Fixed(140.dp),
                    pageSpacing = Dimens.mediumSpacing(),
                    verticalAlignment = Alignment.Top,
                    flingBehavior = PagerDefaults.flingBehavior(
                        state = pagerState,
                        pagerSnapDistance = PagerSnapDistance.atMost(2)
                    ),
                ) { index -> AddBuyProductItem(pdpBottomSheetViewModel, products[index]) }


            }


        }


    }


}
