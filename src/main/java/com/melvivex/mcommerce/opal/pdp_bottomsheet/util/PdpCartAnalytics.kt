/*
 * Groups the PDP sheet's tracking calls in one object, so callers need no instance. Each function
 * takes the values an event would describe, such as product, sku, size, color, quantity or
 * fulfillment. Its empty body returns at once without reading them.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.util

import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO
import com.melvivex.mcommerce.opal.pdp_bottomsheet.helpers.PdpFulfillmentRadioHelper

/**
 * Analytics events of the PDP sheet (add to cart, carousel, size chart, returns, brand). Like
 * AnalyticsHelper, it reports nothing anywhere in this build: every event is accepted and dropped.
 */
object PdpCartAnalytics {

    /**
     * Every argument except webID and quantity may be null, and nothing here checks or converts
     * any of them.
     */
    fun trackAddToCartClick(
        webID: String,
        source: String?,
        product: ProductDetailVO.Payload.Product?,
        quantity: String,
        skuCode: String?,
        size: String?,
        color: String?,
        fulfillment: PdpFulfillmentRadioHelper?
    ) {}

    fun trackAddToCartSuccess(
        webID: String,
        product: ProductDetailVO.Payload.Product?,
        quantity: String,
        skuCode: String?,
        size: String?,
        color: String?,
        fulfillment: PdpFulfillmentRadioHelper?,
        cartItemCount: Int
    ) {}

    /**
     * Quantity arrives as a String while productCount is an Int, and the empty body reconciles
     * neither.
     */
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
    ) {}

    /**
     * These four single-event calls share one signature, a webID and a nullable product.
     */
    fun trackProduct(webID: String, product: ProductDetailVO.Payload.Product?) {}

    fun trackPictureCarouselExpand(webID: String, product: ProductDetailVO.Payload.Product?) {}

    fun trackSizeChartClick(webID: String, product: ProductDetailVO.Payload.Product?) {}

    fun trackReturnPolicyClick(webID: String, product: ProductDetailVO.Payload.Product?) {}

    fun trackBrandNameClick(webID: String, product: ProductDetailVO.Payload.Product?) {}
}
