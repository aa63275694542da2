/*
 * Holds the display state for one cart package and turns its cutoff, date-range, optimized-date
 * and pickup fields into user-facing delivery, shipping and arrival strings. Fields are mutable,
 * so callers must set them before reading any text. The shipping and arrival texts both try the
 * cutoff message first, then the date range, then optimizedDeliveryDate.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel

import apptentive.com.android.util.b

data class CartPackageUIData(
    var packageCartItems: MutableList<CartItemUiData> = mutableListOf(),
    var fulfillmentType: FullFillmentType = FullFillmentType.HARDGOOD,
    var showCutoffMessage: Boolean = false,
    var shippingCutOffMessage: String? = null,
    var shippingCutOffDate: String? = null,
    var storeName: String? = null,
    var storeCity: String? = null,
    var storeState: String? = null,
    var shippingMinDateWithDayOfWeek: String? = "",
    var shippingMaxDateWithDayOfWeek: String? = "",
    var shippingMinDateUnFormatted: String? = "",
    var shippingMinDateWithoutDayOfWeek: String? = "",
    var shippingMaxDateWithoutDayOfWeek: String? = "",
    var shippingMaxDateUnFormatted: String? = "",
    var optimizedDeliveryDate: String? = "",
    var pickupTime: String? = "",
    var storeId: String? = "",
    var cartId: String? = "",
    var zipCode: String = "",
    var eGiftInfo:EGiftInfoUIData? = EGiftInfoUIData(),
    var isPackagePFA: Boolean = false,
) {
     /**
      * Only BOSS packages get the cutoff-or-range text; any other fulfillment type shows
      * pickupTime, or "" when it is null.
      */
     fun getDeliveryDisplayText(): String{
        return if (fulfillmentType == FullFillmentType.BOSS) {
            if (showCutoffMessage && shippingCutOffMessage.b()) {
                shippingCutOffMessage!!
            } else {
                "$shippingMinDateWithDayOfWeek - $shippingMaxDateWithDayOfWeek"
            }
        } else {
            pickupTime?:""
        }
    }

    /**
     * Unlike getDeliveryDisplayText, this ignores fulfillmentType and skips the b() check, so a
     * non-null cutoff message wins whenever showCutoffMessage is set. The range is used only when
     * both ends are non-empty, e.g. "Mon A - Wed B".
     */
    val shippingDisplayText: String
        get() {
            if (showCutoffMessage) {
                shippingCutOffMessage?.let {
                    return it
                }
            }
            if (!shippingMinDateWithDayOfWeek.isNullOrEmpty() && !shippingMaxDateWithDayOfWeek.isNullOrEmpty()) {
                return "$shippingMinDateWithDayOfWeek - $shippingMaxDateWithDayOfWeek"
            } else if (!optimizedDeliveryDate.isNullOrEmpty()) {
                return optimizedDeliveryDate!!
            }
            return ""
        }

    /**
     * Uses the range without weekdays and prefixes it with "Arriving". It returns just "Arriving"
     * when b() fails for the range and for optimizedDeliveryDate.
     */
    fun getArrivalText(): String {
        return if (showCutoffMessage && shippingCutOffMessage.b()) {
            shippingCutOffMessage!!
        } else {
            if(shippingMinDateWithoutDayOfWeek.b() && shippingMaxDateWithoutDayOfWeek.b()) {
                "Arriving $shippingMinDateWithoutDayOfWeek - $shippingMaxDateWithoutDayOfWeek"
            } else {
                if (optimizedDeliveryDate.b()) {
                   "Arriving $optimizedDeliveryDate"
                } else {
                   "Arriving"
                }
            }
        }
    }
}
