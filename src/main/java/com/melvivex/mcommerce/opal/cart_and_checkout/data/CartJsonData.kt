/*
 * Models one cart response as Gson decodes it, with every property bound by @SerializedName to a
 * JSON key of the same name, except addToCartErrors, which reads the "errors" key. It holds the
 * cart's items, shipments, packages, totals, incentives, gift and payment data, user and session
 * values, and status flags together in one object. Because every property is a var, code that
 * receives the object can change it in place after decoding.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName
import com.melvivex.mcommerce.opal.cart_and_checkout.data.payment.DefaultPaymentTypes
import com.melvivex.network.error.NetworkServiceError
import java.util.ArrayList

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor, and
 * Gson builds the object through it. A key missing from the JSON therefore keeps its default: an
 * empty list, a fresh nested object, false or null. A key that is present with a JSON null is
 * written as null by reflection, even into properties declared non-null, such as cartItems.
 * Out-of-stock items arrive in cartOOSItems, which uses the same CartItems type as cartItems.
 */
data class CartJsonData(
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("statusMessage")
    var statusMessage: String? = null,
    @SerializedName("cartId")
    var cartId: String? = null,
    @SerializedName("promoApplied")
    var promoApplied: Boolean = false,
    @SerializedName("version")
    var version: Int? = null,
    @SerializedName("eligibleForExpeditedCheckout")
    var eligibleForExpeditedCheckout: Boolean = false,
    @SerializedName("addressDetails")
    var addressDetails: AddressDetails? = AddressDetails(),
    @SerializedName("cartItems")
    var cartItems: ArrayList<CartItems> = arrayListOf(),
    @SerializedName("shipmentInfo")
    var shipmentInfo: ArrayList<ShipmentInfo> = arrayListOf(),
    @SerializedName("purchaseEarnings")
    var purchaseEarnings: PurchaseEarnings? = PurchaseEarnings(),
    @SerializedName("orderSummary")
    var orderSummary: OrderSummary? = OrderSummary(),
    @SerializedName("incentiveDetails")
    var incentiveDetails: IncentiveDetails? = IncentiveDetails(),
    @SerializedName("fulfillmentTypes")
    var fulfillmentTypes: ArrayList<String> = arrayListOf(),
    @SerializedName("cartGiftOption")
    var cartGiftOption: Boolean = false,
    @SerializedName("giftOption")
    var giftOption: GiftOption? = GiftOption(),
    @SerializedName("packages")
    var packages: ArrayList<Packages> = arrayListOf(),
    @SerializedName("cartEligibleForSephoraGift")
    var cartEligibleForSephoraGift: Boolean = false,
    @SerializedName("isOrderTotalSatisfiedWithGC")
    var isOrderTotalSatisfiedWithGC: Boolean = false,
    @SerializedName("isCartEligibleForGiftCard")
    var isCartEligibleForGiftCard: Boolean = false,
    @SerializedName("isCartEligibleForPlaceOrder")
    var isCartEligibleForPlaceOrder: Boolean = false,
    @SerializedName("eliteLoyaltyData")
    var eliteLoyaltyData: EliteLoyaltyData? = EliteLoyaltyData(),
    @SerializedName("omnitureServerDate")
    var omnitureServerDate: OmnitureServerDate?=OmnitureServerDate(),
    @SerializedName("userData")
    var userData: UserData?=UserData(),
    @SerializedName("nudataNotificationUrl")
    var nudataNotificationUrl: String?=null,
    @SerializedName("sessionID")
    var sessionID: String?=null,
    @SerializedName("paymentTypes")
    var paymentTypes: DefaultPaymentTypes?=null,
    @SerializedName("textNotification")
    var textNotification: TextNotification?=TextNotification(),
    @SerializedName("alternatePickupDetails")
    var alternatePickupDetails: AlternatePickupDetails?=AlternatePickupDetails(),
    @SerializedName("cartOOSItems")
    var cartOOSItems: ArrayList<CartItems> = arrayListOf(),
    @SerializedName("isGuestSessionExpired")
    var isGuestSessionExpired: Boolean?=null,
    @SerializedName("errors") var addToCartErrors:ArrayList<NetworkServiceError>?=arrayListOf()

)
