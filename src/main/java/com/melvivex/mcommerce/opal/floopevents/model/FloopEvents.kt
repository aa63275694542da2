/*
 * Builds and sends the purchase tracking event for a completed order. Its one function,
 * makePurchasedFloopCall, reads live state from the cart-and-checkout use case (pickup stores,
 * cart totals and billing) along with the confirmation and summary data it is given. It turns
 * these into three lists of model objects and a map of string totals, then passes both maps to
 * FloopPageViewEventTracker under the PURCHASED event name, using ScreenNameQueue's last screen as
 * the referer. The other constants name further events and pages.
 */
package com.melvivex.mcommerce.opal.floopevents.model

import app.checkout.ui.OrderConfirmationUIData
import app.cart.ordersummary.OrderSummaryData
import app.recommendations.tracking.FloopPageViewEventTracker
import com.talmetec.helper.ScreenNameQueue
import com.melvivex.mcommerce.opal.cart_and_checkout.domain.CartAndCheckoutUseCase

class FloopEvents {

    companion object {
        const val BROWSE_VIEW = "browse_view"
        const val SEARCH_VIEW = "search_view"
        const val REC_VIEW = "rec_view"
        const val PAGE_VIEW = "page_view"                       // Page View

        const val BROWSE_PRODUCT_CLICK = "browse_product_click"
        const val SEARCH_PRODUCT_CLICK = "search_product_click"
        const val REC_PRODUCT_CLICK = "rec_product_click"

        const val BROWSE_PRODUCT_CART_ADD = "browse_product_cart_add"
        const val SEARCH_PRODUCT_CART_ADD = "search_product_cart_add"
        const val REC_PRODUCT_CART_ADD = "rec_product_cart_add"


        const val FAILED_SEARCH = "failed_search"
        const val REC_RECEIVED = "rec_received"

        const val PURCHASED = "purchased"
        const val SEARCH_PAGE = "Search"
        const val CART_VIEW = "cart_view"

        fun makePurchasedFloopCall (
            cartAndCheckoutUseCase: CartAndCheckoutUseCase,
            orderConfirmationUIData: OrderConfirmationUIData,
            orderSummaryData: OrderSummaryData
        ) {
            val data = mutableMapOf<String, Any>()
            val shipmentInfoList: MutableList<FloopShipmentInfoModel> = mutableListOf()
            // Shipment entries come only from this map: one per cart item in each store, and every
            // item of one store shares that store's postal code. A null map or a null item list
            // adds nothing.
            val pickupStoresMap = cartAndCheckoutUseCase.checkoutSummaryState.value.pickupStoresMap
            pickupStoresMap?.forEach { (key, value) ->
                value.packageCartItems?.forEach { cardItem ->
                    shipmentInfoList.add(FloopShipmentInfoModel(
                        groupId = cardItem.productId,
                        method = cardItem.deliveryMethod,
                        postalCode = value.storeAddress?.postalCode,
                        totalPrice = cardItem.itemPriceInfo?.getItemPriceUIInfo(cardItem)?.priceValue,
                        fulfillmentType = cardItem.fulfillmentType?.name
                    ))
                }
            }
            val shippingPriceInfoList: MutableList<FloopShippingPriceInfo> = mutableListOf()
            // filterIsInstance drops any element that is not the data-layer ShipmentPriceInfo
            // type, so such entries never reach the event; each numeric field is sent as its text,
            // or null when absent.
            orderConfirmationUIData.shipmentPriceInfoList?.filterIsInstance<com.melvivex.mcommerce.opal.cart_and_checkout.data.ShipmentPriceInfo>()?.forEach {
                shippingPriceInfoList.add(
                    FloopShippingPriceInfo(
                        freeShipDelta = it.freeShipQualificationDelta?.toString(),
                        originalCharges = it.originalShippingCharges?.toString(),
                        itemsTotal = it.shipmentItemsTotal?.toString(),
                        chargesAfterDiscount = it.shippingChargesAfterDiscount?.toString()
                    )
                )
            }
            val skuInfoList: MutableList<FloopSkuInfoModel> = mutableListOf()
            // One SKU entry is made per confirmed order item, with fields copied one to one.
            orderConfirmationUIData.items?.forEach {
                skuInfoList.add(
                    FloopSkuInfoModel(
                        webId = it.productId,
                        skuId = it.sku,
                        qty = it.quantity,
                        finalPrice = it.price,
                        isGift = it.isGift,
                        isOnSale = it.isOnSale,
                        salePrice = it.salePrice,
                        bopus = it.bopus,
                        promoCodes = it.promoCodes,
                        trackingId = it.trackingId
                    )
                )
            }

            orderConfirmationUIData.melvivexCashAmountUsed

            val extraData: MutableMap<String, String?> = mutableMapOf()
            // The total comes from the live cart totals state, while the subtotal below is derived
            // from the order summary data instead.
            extraData["totalPrice"] = cartAndCheckoutUseCase.cartTotalsState.value.overallTotal.toString()
            // The subtotal is the overall total minus surcharge, tax and shipping; for example,
            // overall 110, surcharge 2, tax 8 and shipping 5 give 95.
            extraData["subTotalPrice"] = (orderSummaryData.overallTotal - (orderSummaryData.additionalSurcharge + orderSummaryData.taxFeeTotal + orderSummaryData.shippingCost)).toString()
            extraData["orderId"] = orderConfirmationUIData.orderId
            val billingAddress = cartAndCheckoutUseCase.billingState.value
            // If either the billing address or its postal code is null, Kotlin's toString on null
            // stores the text "null" rather than a missing value.
            extraData["billingPostalCode"] = billingAddress.billingAddress?.postalCode.toString()

            extraData["orderQty"] = orderSummaryData.totalItemsCount.toString()
            extraData["taxAmount"] = orderSummaryData.taxAmount.toString()
            extraData["shippingCost"] = orderSummaryData.shippingCost.toString()
            extraData["discount"] = orderSummaryData.discountTotal.toString()
            extraData["giftCardAmountUsed"] = orderConfirmationUIData.giftCardAmountUsed.toString()
            extraData["melvivexCashAmountUsed"] = orderConfirmationUIData.melvivexCashAmountUsed.toString()
            extraData["melvivexCashIds"] = orderConfirmationUIData.melvivexCashIds.toString()

            // Shipment info is attached only when at least one pickup item was found, whereas the
            // price and SKU lists are attached even when empty.
            if (shipmentInfoList.size > 0) {
                data["shipmentInfo"] = shipmentInfoList
            }
            data["shippingPriceInfo"] = shippingPriceInfoList
            data["skuInfo"] = skuInfoList

            // Both the string map of totals and the map of model lists go to the tracker in one
            // call, with pageCategory sent empty.
            FloopPageViewEventTracker.trackPageViewWithExtras(
                context = extraData,
                extraData = data,
                eventName = PURCHASED,
                "OrderConfirmation",
                pageReferer = ScreenNameQueue.getLastScreenFromQueue(),
                pageCategory = ""
            )
        }
    }

}
