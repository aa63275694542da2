package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui

import com.melvivex.mcommerce.opal.kmn.models.AdSpace
import com.melvivex.mcommerce.opal.kmn.models.EventType
import com.melvivex.mcommerce.opal.kmn.models.PromotionProduct
import com.melvivex.mcommerce.opal.kmn.models.PromotionType
import com.melvivex.mcommerce.opal.kmn.models.SlotDescriptor
import com.melvivex.mcommerce.opal.pdp_bottomsheet.viewmodel.PdpBottomSheetViewModel
import app.kmn.ads.AdEventHelper
import kotlinx.coroutines.flow.FlowCollector

/**
 * Sends one impression event per page index received; the index must be below products.size, which
 * the capped page count keeps.
 */
internal class ImpressionCollector(
    private val products: List<PromotionProduct>,
    private val model: PdpBottomSheetViewModel,
) : FlowCollector<Int> {
    override suspend fun emit(page: Int) {
        trackImpression(page)
    }

    private fun trackImpression(page: Int) {
        val product=products[page]

        // Impression URL falls back to the first additional detail's, then to "", and is sent in
        // the clickUrl slot.
        val imp: String = product.tracking?.impressionUrl
            ?: product.additionalTrackingDetails?.firstOrNull()?.impressionUrl
            ?: ""

        // Extras exclude blank URLs and the primary one.
        val extra: List<String> = (product.additionalTrackingDetails ?: emptyList())
            .mapNotNull { it.impressionUrl }
            .filter { it.isNotBlank() && it != imp }

        val code: String = model.getSelectedSkuCode().value.toString()
        val req = AdEventHelper.buildClientEventRequest(
            eventType = EventType.IMPRESSION,
            location = SlotDescriptor.AdLocation.FEATURED_CAROUSEL,
            webId =model.getSelectedWebId().value,
            skuCode = code,
            clickUrl = imp,
            adSpace = AdSpace.PDP,
            type = PromotionType.PRODUCT,
            trackingUrls = extra
        )

        model.getRoktViewed("/kmn/event/client",req)

    }
}
