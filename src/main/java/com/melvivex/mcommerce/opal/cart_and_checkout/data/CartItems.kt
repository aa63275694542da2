/*
 * Maps one cart line item to and from JSON with Gson, each property tied to its JSON key by a
 * field-level SerializedName. The class has no logic of its own; it groups the item's identity,
 * quantity limits, pricing, tax, shipping, gift, promotion and eligibility data, mostly as nested
 * objects. Every property is mutable and either nullable or defaulted, so a partly filled payload
 * still yields an object.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class CartItems(

	@field:SerializedName("errors")
	var cartItemErrors: ArrayList<CartItemError> = arrayListOf(),
	
	@field:SerializedName("cartItemId")
	var cartItemId: String? = null,

	@field:SerializedName("skuId")
	var skuId: String? = null,

	@field:SerializedName("productId")
	var productId: String? = null,

	@field:SerializedName("upcCode")
	var upcCode: String? = null,

	@field:SerializedName("quantity")
	var quantity: Int? = null,

	@field:SerializedName("active")
	var active: Boolean? = null,

	@field:SerializedName("itemProperties")
	var itemProperties: ItemProperties? = ItemProperties(),

	@field:SerializedName("itemType")
	var itemType: String? = null,

	@field:SerializedName("minimumAllowedQuantity")
	var minimumAllowedQuantity: Int? = null,

	@field:SerializedName("maximumAllowedQuantity")
	var maximumAllowedQuantity: Int? = null,

	@field:SerializedName("storeClearance")
	var storeClearance: Boolean? = null,

	@field:SerializedName("fulfillmentType")
	var fulfillmentType: String? = null,

	@field:SerializedName("eligibility")
	var eligibility: Eligibility? = Eligibility(),

	@field:SerializedName("giftInfo")
	var giftInfo: GiftInfo? = null,

	@field:SerializedName("registryInfo")
	var registryInfo: String? = null,

	@field:SerializedName("inventoryInfo")
	var inventoryInfo: InventoryInfo? = InventoryInfo(),

	@field:SerializedName("itemPriceInfo")
	var itemPriceInfo: ItemPriceInfo? = ItemPriceInfo(),

	@field:SerializedName("surchargePriceInfo")
	var surchargePriceInfo: SurchargePriceInfo? = null,

	@field:SerializedName("taxFee")
	var taxFee: ArrayList<TaxFee> = arrayListOf(),

	@field:SerializedName("shippingInfo")
	var shippingInfo: ShippingInfo? = ShippingInfo(),

	@field:SerializedName("autoSwitch")
	var autoSwitch: Boolean? = null,

	@field:SerializedName("freeStandardShipping")
	var freeStandardShipping: Boolean? = null,

	@field:SerializedName("getItemSellable")
	var getItemSellable: Boolean? = null,

	@field:SerializedName("userEnteredQuantity")
	var userEnteredQuantity: String? = null,

	@field:SerializedName("isSddAvailableInShoppingBag")
	var isSddAvailableInShoppingBag: Boolean? = null,

	@field:SerializedName("eGiftInfo")
	var eGiftInfo: EGiftInfo? = null,

	@field:SerializedName("promoInfo")
	var promoInfo: ArrayList<PromoInfo>? = arrayListOf(),

	@field:SerializedName("offerInfo")
	var offerInfo: ArrayList<OfferInfo>? = arrayListOf(),

	@field:SerializedName("melvivexCashInfo")
	var melvivexCashInfo: MelvivexCashInfo? = MelvivexCashInfo(),

	@field:SerializedName("additionalInfo")
	var additionalInfo: AdditionalInfo? = AdditionalInfo()

)
