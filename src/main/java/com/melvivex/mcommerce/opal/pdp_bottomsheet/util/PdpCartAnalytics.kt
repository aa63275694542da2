package com.melvivex.mcommerce.opal.pdp_bottomsheet.util

import com.melvivex.mcommerce.opal.common.util.AnalyticsTracker
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO
import com.melvivex.mcommerce.opal.pdp_bottomsheet.helpers.PdpFulfillmentRadioHelper
import com.talmetec.utils.enums.ScreenNames
import com.talmetec.utils.values.OmnitureConstants

/**
 * Analytics events of the PDP sheet (add to cart, carousel, size chart, returns, brand). Each is an
 * action named by its ScreenNames entry, carrying the sheet's page and the product the caller hands
 * in ("&&products" is ";webID" or ";webID;quantity"); a value the caller lacks (null) is left out.
 */
object PdpCartAnalytics {

    fun trackAddToCartClick(
        webID: String,
        source: String?,
        product: ProductDetailVO.Payload.Product?,
        quantity: String,
        skuCode: String?,
        size: String?,
        color: String?,
        fulfillment: PdpFulfillmentRadioHelper?
    ) {
        val map = cartData(webID, product, quantity, skuCode, size, color, fulfillment)
        map["app.source"] = source?.ifEmpty { null }
        AnalyticsTracker.trackAction(ScreenNames.PDP.trackAction, map)
    }

    fun trackAddToCartSuccess(
        webID: String,
        product: ProductDetailVO.Payload.Product?,
        quantity: String,
        skuCode: String?,
        size: String?,
        color: String?,
        fulfillment: PdpFulfillmentRadioHelper?,
        cartItemCount: Int
    ) {
        val map = cartData(webID, product, quantity, skuCode, size, color, fulfillment)
        map["cart.itemCount"] = cartItemCount.toString()
        AnalyticsTracker.trackEvent(ScreenNames.ADD_TO_CART_CONIRMATION.trackAction, map)
    }

    /** Named by the screen that opened the sheet (an add-to-cart confirmation when none did), with its view-item card's choices. */
    fun trackViewItemAddToCart(
        parentContext: String?,
        screenName: String?,
        quantity: String,
        product: ProductDetailVO.Payload.Product?,
        skuCode: String?,
        productCount: Int,
        buttonTitle: String?,
        deliveryOption: String?,
        pickupDate: String?
    ) {
        val map = pageData(ScreenNames.PDP, product?.webID, product, quantity)
        screenName?.let { map["page.name"] = it }
        map["page.parentContext"] = parentContext
        map["product.sku"] = skuCode
        map["product.count"] = productCount.toString()
        map["a.action"] = buttonTitle
        map["cart.deliveryOption"] = deliveryOption
        map["cart.pickupDate"] = pickupDate
        AnalyticsTracker.trackEvent(screenName ?: ScreenNames.ADD_TO_CART_CONIRMATION.trackAction, map)
    }

    /** A product's picture tapped in a collection sheet. */
    fun trackProduct(webID: String, product: ProductDetailVO.Payload.Product?) =
        AnalyticsTracker.trackAction(ScreenNames.COLLECTION.trackAction, pageData(ScreenNames.COLLECTION, webID, product))

    fun trackPictureCarouselExpand(webID: String, product: ProductDetailVO.Payload.Product?) =
        tap(ScreenNames.PDP_FULL_SIZE_IMAGE_CLICK, OmnitureConstants.PDP_FULL_SIZE_IMAGE_CLICK, webID, product)

    fun trackSizeChartClick(webID: String, product: ProductDetailVO.Payload.Product?) =
        tap(ScreenNames.PDP_PRODUCT_INFORMATION, OmnitureConstants.PDP_PRODUCT_INFORMATION, webID, product, "size_chart")

    fun trackReturnPolicyClick(webID: String, product: ProductDetailVO.Payload.Product?) =
        tap(ScreenNames.PDP_RETURN_POLICY_CLICK, OmnitureConstants.PDP_RETURN_POLICY_CLICK, webID, product)

    fun trackBrandNameClick(webID: String, product: ProductDetailVO.Payload.Product?) =
        tap(ScreenNames.PDP_BRAND_CLICK, OmnitureConstants.PDP_BRAND_CLICK, webID, product, brand = product?.brand)

    private fun tap(
        screenName: ScreenNames, label: String, webID: String, product: ProductDetailVO.Payload.Product?,
        infoSelected: String? = null, brand: String? = null
    ) {
        val map = pageData(ScreenNames.PDP, webID, product)
        map["a.action"] = label
        map["product.infoSelected"] = infoSelected
        map["product.brand"] = brand
        AnalyticsTracker.trackAction(screenName.trackAction, map)
    }

    private fun pageData(
        page: ScreenNames, webID: String?, product: ProductDetailVO.Payload.Product?, quantity: String? = null
    ): HashMap<String, String?> = hashMapOf(
        "page.name" to page.trackState,
        "page.type" to page.pageType,
        "&&products" to webID?.let { ";" + it + (quantity?.let { q -> ";$q" } ?: "") },
        "product.name" to product?.productTitle
    )

    /** The add to cart's product, SKU and choices; ship (option 0 or 1), BOPUS (2) or BOSS (3). */
    private fun cartData(
        webID: String, product: ProductDetailVO.Payload.Product?, quantity: String, skuCode: String?,
        size: String?, color: String?, fulfillment: PdpFulfillmentRadioHelper?
    ) = pageData(ScreenNames.PDP, webID, product, quantity).apply {
        this["product.sku"] = skuCode
        this["product.size"] = size
        this["product.color"] = color
        this["cart.fulfillment"] = when (fulfillment?.getSelectedOption()) {
            null -> null
            2 -> "BOPUS"
            3 -> "BOSS"
            else -> "SHIP"
        }
    }
}
