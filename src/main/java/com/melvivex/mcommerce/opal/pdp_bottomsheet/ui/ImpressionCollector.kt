/*
 * Turns pager page indices into impression events for promoted products. Each collector is
 * attached to a flow of page numbers. Every emitted index makes it build an impression request for
 * the product at that index and hand it to the view model's event forwarding. The two collectors
 * differ only in the ad location they report: the add-buy carousel or the featured carousel. Both
 * read the selected SKU code and web id from the view model at the moment of each emission.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui

import app.kmn.ads.AdEventHelper
import com.melvivex.mcommerce.opal.kmn.models.AdSpace
import com.melvivex.mcommerce.opal.kmn.models.EventType
import com.melvivex.mcommerce.opal.kmn.models.PromotionProduct
import com.melvivex.mcommerce.opal.kmn.models.PromotionType
import com.melvivex.mcommerce.opal.kmn.models.SlotDescriptor
import com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.PdpBottomSheetViewModel
import kotlinx.coroutines.flow.FlowCollector

class ImpressionCollector(
    private val products: List<PromotionProduct>,
    private val model: PdpBottomSheetViewModel

) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        trackImpression(value)
    }

    /**
     * itemIndex must be a valid index into products, because products[itemIndex] throws for any
     * other value.
     */
    fun trackImpression(
        itemIndex: Int,
    ) {

        // The primary vendor URL falls back from the product's own tracking to the first
        // additional detail, then to an empty string. For example, null tracking with detail URLs
        // a and b gives a.
        val trackingUrl = products[itemIndex].tracking?.impressionUrl
            ?: products[itemIndex].additionalTrackingDetails?.firstOrNull()?.impressionUrl ?: ""
        // The extras drop null URLs, blank URLs and any URL equal to the primary one, so in that
        // example only b is sent as additional tracking and the vendor URL is not repeated.
        val allTrackingUrls = (products[itemIndex].additionalTrackingDetails ?: emptyList())
            .mapNotNull { it.impressionUrl }
            .filter { it.isNotBlank() && it != trackingUrl }

        // The SKU code goes out as the page name and the selected web id as the event name.
        val skuCode = model.selectedSkuCode.value.toString()

        val request = AdEventHelper.buildClientEventRequest(
            eventType = EventType.IMPRESSION,
            adLocation = SlotDescriptor.AdLocation.ADD_BUY_CAROUSEL,
            eventName = model.selectedWebId.value,
            pageName = skuCode,
            vendorUrl = trackingUrl,
            adSpace = AdSpace.PDP,
            promotionType = PromotionType.PRODUCT,
            additionalTracking = allTrackingUrls
        )

        val requestUrl = "/kmn/event/client"
        model.sendEventForwarding(requestUrl, request)

    }
}

internal class FeaturedImpressionCollector(
    private val products: List<PromotionProduct>,
    private val model: PdpBottomSheetViewModel,
) : FlowCollector<Int> {
    override suspend fun emit(page: Int) {
        trackImpression(page)
    }

    private fun trackImpression(page: Int) {
        // page indexes straight into products, so the flow feeding this collector must only emit
        // indices below products.size.
        val product=products[page]

        val imp: String = product.tracking?.impressionUrl
            ?: product.additionalTrackingDetails?.firstOrNull()?.impressionUrl
            ?: ""

        val extra: List<String> = (product.additionalTrackingDetails ?: emptyList())
            .mapNotNull { it.impressionUrl }
            .filter { it.isNotBlank() && it != imp }

        val code: String = model.selectedSkuCode.value.toString()
        val req = AdEventHelper.buildClientEventRequest(
            eventType = EventType.IMPRESSION,
            adLocation = SlotDescriptor.AdLocation.FEATURED_CAROUSEL,
            eventName =model.selectedWebId.value,
            pageName = code,
            vendorUrl = imp,
            adSpace = AdSpace.PDP,
            promotionType = PromotionType.PRODUCT,
            additionalTracking = extra
        )

        model.sendEventForwarding("/kmn/event/client",req)

    }
}
