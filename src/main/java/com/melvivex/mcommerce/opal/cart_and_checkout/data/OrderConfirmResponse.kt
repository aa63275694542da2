/*
 * Holds an order-confirmation reply parsed by Gson, with each property bound to the JSON key given
 * in its SerializedName annotation rather than to its Kotlin name. Nested objects such as payment,
 * shipment, incentive, loyalty, text-notification and alternate-pickup data are typed as sibling
 * classes from the same package, so Gson fills them recursively.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor,
 * which Gson can use; keys missing from the JSON therefore keep these defaults: empty strings,
 * false, zero, empty lists and newly built nested objects. isGuestSessionExpired alone defaults to
 * null, so a missing flag stays distinguishable from false.
 */
data class OrderConfirmResponse(

	@SerializedName("areBopusItemsEligibleForAltPickupModification") var areBopusItemsEligibleForAltPickupModification: Boolean = false,
	@SerializedName("eliteLoyaltyData") var eliteLoyaltyData: EliteLoyaltyData = EliteLoyaltyData(),
	@SerializedName("email") var email: String? = "",
	@SerializedName("expeditedCheckout") var expeditedCheckout: Boolean = false,
	@SerializedName("fulfillmentTypes") var fulfillmentTypes: List<String> = ArrayList(),
	@SerializedName("incentiveDetails") var incentiveDetails: IncentiveDetails? = IncentiveDetails(),
	@SerializedName("isBopusOrder") var isBopusOrder: Boolean = false,
	@SerializedName("isOrderCancelable") var isOrderCancelable: Boolean = false,
	@SerializedName("isOrderHasVGCItems") var isOrderHasVGCItems: Boolean = false,
	@SerializedName("isOrderStateEligibleForAltPickupModification") var isOrderStateEligibleForAltPickupModification: Boolean = false,
	@SerializedName("isUserHasMelvivexCharge") var isUserHasMelvivexCharge: Boolean = false,
	@SerializedName("masterPassCheckout") var masterPassCheckout: Boolean = false,
	@SerializedName("orderId") var orderId: String = "",
	@SerializedName("orderState") var orderState: String = "",
	@SerializedName("orderSummary") var orderSummary: OrderSummaryResponse? = OrderSummaryResponse(),
	@SerializedName("packingSlipReceipt") var packingSlipReceipt: Boolean = false,
	@SerializedName("paymentDetails") var paymentDetails: PaymentDetailsResponse = PaymentDetailsResponse(),
	@SerializedName("shipmentDetailHasVGCItem") var shipmentDetailHasVGCItem: Boolean = false,
	@SerializedName("shipmentDetails") var shipmentDetails: List<ShipmentDetails> = ArrayList(),
	@SerializedName("status") var status: String = "",
	@SerializedName("statusMessage") var statusMessage: String? = "",
	@SerializedName("errors") var errors: List<ErrorJson>? = ArrayList(),
	@SerializedName("submittedDate") var submittedDate: String = "",
	@SerializedName("userId") var userId: String = "",
	@SerializedName("version") var version: Int = 0,
	@SerializedName("visaCheckout") var visaCheckout: Boolean = false,
	@SerializedName("textNotification") var textNotification: TextNotification? = TextNotification(),
	@SerializedName("alternatePickupDetails") var alternatePickupDetails: AlternatePickupDetails? = AlternatePickupDetails(),
	@SerializedName("isGuestSessionExpired") var isGuestSessionExpired: Boolean? = null
)
