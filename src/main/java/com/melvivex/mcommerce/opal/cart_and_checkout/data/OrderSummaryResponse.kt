/*
 * Holds an order summary that Gson maps from a JSON response, with each field bound to its JSON
 * key by name; amounts mix Float and Double types, and every field except purchaseEarnings is
 * nullable.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor; keys missing
 * from the JSON keep these zero, empty or null values, while an explicit JSON null still sets a
 * nullable field to null.
 */
data class OrderSummaryResponse(
	@SerializedName("discountedShippingAmount")
	var discountedShippingAmount: Float? = 0f,

	@SerializedName("giftWrapBoxCount")
	var giftWrapBoxCount: Float? = 0f,

	@SerializedName("merchandisePromoAmount")
	var merchandisePromoAmount: Float? = 0f,

	@SerializedName("originalShippingAmount")
	var originalShippingAmount: Float? = 0f,

	@SerializedName("promoCodes")
	var promoCodes: List<PromoCode>? = arrayListOf(),

	@SerializedName("purchaseEarnings")
	var purchaseEarnings: PurchaseEarningsResponse = PurchaseEarningsResponse(),

	@SerializedName("salesTax")
	var salesTax: Double? = 0.0,

	@SerializedName("savings")
	var savings: Double? = 0.0,

	@SerializedName("subTotal")
	var subTotal: Double? = 0.0,

	@SerializedName("tax")
	var tax: TaxResponse? = null,

	@SerializedName("total")
	var total: Double? = 0.0,

	@SerializedName("totalGiftWrapAmount")
	var totalGiftWrapAmount: Float? = 0f,

	@SerializedName("totalSurcharges")
	var totalSurcharges: Float? = 0f,

	@SerializedName("totalTax")
	var totalTax: Float? = 0f,

	@SerializedName("totalTaxFee")
	var totalTaxFee: Float? = 0f,

	)
