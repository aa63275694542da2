/*
 * Holds the display state of one cart line item: ids, quantity, fulfillment and shipping text,
 * prices and surcharge, promos and offers, plus flags that steer the quantity controls. Every
 * constructor property is mutable except inventoryInfo and taxFee. equals, hashCode and toString
 * are written out by hand over exactly those 26 constructor properties, so two instances holding
 * the same values compare equal. The body property isPickupPerkEligible is left out of all three,
 * so toggling it changes neither equality nor hash. The two helper methods derive display values
 * from stored fields without changing them.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel

import com.melvivex.mcommerce.opal.cart_and_checkout.data.EGiftInfo
import com.melvivex.mcommerce.opal.cart_and_checkout.data.InventoryInfo
import com.melvivex.mcommerce.opal.cart_and_checkout.data.ItemPriceInfo
import com.melvivex.mcommerce.opal.cart_and_checkout.data.ItemProperties
import com.melvivex.mcommerce.opal.cart_and_checkout.data.OfferInfo
import com.melvivex.mcommerce.opal.cart_and_checkout.data.PromoInfo
import com.melvivex.mcommerce.opal.cart_and_checkout.data.SurchargePriceInfo
import app.ext.formatDoubleCurrency

/**
 * The nested info objects default to fresh instances, and the promo and offer lists default to
 * empty lists rather than null. A default-built item therefore has non-null values there, though
 * the var ones may still be set to null later; maximumAllowedQuantity defaults to 0 rather than
 * null.
 */
class CartItemUiData(
    var cartItemId: String? = null,
    var skuId: String? = null,
    var productId: String? = null,
    var quantity: Int? = null,
    var itemProperties: ItemProperties? = ItemProperties(),
    var itemType: String? = null,
    var fulfillmentType: FullFillmentType? = null,
    val inventoryInfo: InventoryInfo? = InventoryInfo(),
    var itemPriceInfo: ItemPriceInfo? = ItemPriceInfo(),
    var surchargePriceInfo: SurchargePriceInfo? = SurchargePriceInfo(),
    val taxFee: String? = null,
    var isSmartCartEligible: Boolean = false,
    var shippingMinDateWithDayOfWeek: String? = null,
    var shippingMaxDateWithDayOfWeek: String? = null,
    var pickupTime: String? = null,
    var deliveryMethod: String? = null,
    var invOnHandQtyLimit: Int? = null,
    var isClearance: Boolean = false,
    var promoInfo: ArrayList<PromoInfo>? = arrayListOf(),
    var offerInfo: ArrayList<OfferInfo>? = arrayListOf(),
    var eGiftInfo: EGiftInfo? = null,

    var isBabyRegistryItem: Boolean = false,
    var quantityIncAllowed: Boolean = false,
    var maximumAllowedQuantity: Int? = 0,
    var isPFAItem: Boolean = false,

    var bossPickupItemDateText: String = "",
) {

    /** Whether the item is one of the cart's pickup perk toggle items, which the cart marks with a side bar. */
    var isPickupPerkEligible: Boolean = false

    /**
     * Builds the surcharge line shown for the item, or returns an empty string when there is
     * nothing to add.
     */
    fun getSurchargeText(): String {
        // A null surchargePriceInfo or a null extended price skips the whole block; the price is
        // converted to Double before the check.
        surchargePriceInfo?.surchargeExtendedPriceAfterDiscounts?.toDouble()?.let {
            // Only a strictly positive amount produces text, so 0.0 and negative amounts fall
            // through to the empty string. For 4.5 the result is "+", then formatDoubleCurrency's
            // rendering of 4.5, then " shipping surcharge".
            if (it > 0) {
                return "+${it.formatDoubleCurrency()} shipping surcharge"
            }
        }
        return ""
    }

    /**
     * True only when itemType is non-null and equals the apiItemTypeName of the matching ItemType
     * entry. A null itemType yields false through the elvis fallback, so the result is never null.
     */
    fun isSephoraGift() = itemType?.run { this == ItemType.SEPHORA_GIFT.apiItemTypeName }
        ?: false

    /**
     * Value equality over the 26 constructor properties, checked in declaration order and
     * returning at the first difference. promoInfo and offerInfo compare as lists, element by
     * element and in order, and the nested info objects rely on their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CartItemUiData) return false

        if (cartItemId != other.cartItemId) return false
        if (skuId != other.skuId) return false
        if (productId != other.productId) return false
        if (quantity != other.quantity) return false
        if (itemProperties != other.itemProperties) return false
        if (itemType != other.itemType) return false
        if (fulfillmentType != other.fulfillmentType) return false
        if (inventoryInfo != other.inventoryInfo) return false
        if (itemPriceInfo != other.itemPriceInfo) return false
        if (surchargePriceInfo != other.surchargePriceInfo) return false
        if (taxFee != other.taxFee) return false
        if (isSmartCartEligible != other.isSmartCartEligible) return false
        if (shippingMinDateWithDayOfWeek != other.shippingMinDateWithDayOfWeek) return false
        if (shippingMaxDateWithDayOfWeek != other.shippingMaxDateWithDayOfWeek) return false
        if (pickupTime != other.pickupTime) return false
        if (deliveryMethod != other.deliveryMethod) return false
        if (invOnHandQtyLimit != other.invOnHandQtyLimit) return false
        if (isClearance != other.isClearance) return false
        if (promoInfo != other.promoInfo) return false
        if (offerInfo != other.offerInfo) return false
        if (eGiftInfo != other.eGiftInfo) return false
        if (isBabyRegistryItem != other.isBabyRegistryItem) return false
        if (quantityIncAllowed != other.quantityIncAllowed) return false
        if (maximumAllowedQuantity != other.maximumAllowedQuantity) return false
        if (isPFAItem != other.isPFAItem) return false
        if (bossPickupItemDateText != other.bossPickupItemDateText) return false

        return true
    }

    /**
     * Folds the same 26 properties as equals with the multiply-by-31 scheme, so equal instances
     * give equal hashes and null fields contribute 0. Because most of these properties are var,
     * changing one after the item is stored in a hash-based set or map changes its hash.
     */
    override fun hashCode(): Int {
        var result = cartItemId?.hashCode() ?: 0
        result = 31 * result + (skuId?.hashCode() ?: 0)
        result = 31 * result + (productId?.hashCode() ?: 0)
        result = 31 * result + (quantity?.hashCode() ?: 0)
        result = 31 * result + (itemProperties?.hashCode() ?: 0)
        result = 31 * result + (itemType?.hashCode() ?: 0)
        result = 31 * result + (fulfillmentType?.hashCode() ?: 0)
        result = 31 * result + (inventoryInfo?.hashCode() ?: 0)
        result = 31 * result + (itemPriceInfo?.hashCode() ?: 0)
        result = 31 * result + (surchargePriceInfo?.hashCode() ?: 0)
        result = 31 * result + (taxFee?.hashCode() ?: 0)
        result = 31 * result + isSmartCartEligible.hashCode()
        result = 31 * result + (shippingMinDateWithDayOfWeek?.hashCode() ?: 0)
        result = 31 * result + (shippingMaxDateWithDayOfWeek?.hashCode() ?: 0)
        // pickupTime and deliveryMethod are nullable here, but Kotlin's Any?.hashCode() extension
        // also gives 0 for null, matching the elvis form used on the other lines.
        result = 31 * result + pickupTime.hashCode()
        result = 31 * result + deliveryMethod.hashCode()
        result = 31 * result + (invOnHandQtyLimit?.hashCode() ?: 0)
        result = 31 * result + isClearance.hashCode()
        result = 31 * result + (promoInfo?.hashCode() ?: 0)
        result = 31 * result + (offerInfo?.hashCode() ?: 0)
        result = 31 * result + (eGiftInfo?.hashCode() ?: 0)
        result = 31 * result + isBabyRegistryItem.hashCode()
        result = 31 * result + quantityIncAllowed.hashCode()
        result = 31 * result + (maximumAllowedQuantity?.hashCode() ?: 0)
        result = 31 * result + isPFAItem.hashCode()
        result = 31 * result + bossPickupItemDateText.hashCode()
        return result
    }

    /**
     * Prints every constructor property by name and value; isPickupPerkEligible does not appear.
     */
    override fun toString(): String {
        return "CartItemUIData(cartItemId=$cartItemId, skuId=$skuId, productId=$productId, quantity=$quantity, itemProperties=$itemProperties, itemType=$itemType, fulfillmentType=$fulfillmentType, inventoryInfo=$inventoryInfo, itemPriceInfo=$itemPriceInfo, surchargePriceInfo=$surchargePriceInfo, taxFee=$taxFee, isSmartCartEligible=$isSmartCartEligible, shippingMinDateWithDayOfWeek=$shippingMinDateWithDayOfWeek, shippingMaxDateWithDayOfWeek=$shippingMaxDateWithDayOfWeek, pickupTime=$pickupTime, deliveryMethod=$deliveryMethod, invOnHandQtyLimit=$invOnHandQtyLimit, isClearance=$isClearance, promoInfo=$promoInfo, offerInfo=$offerInfo, eGiftInfo=$eGiftInfo, isBabyRegistryItem=$isBabyRegistryItem, quantityIncAllowed=$quantityIncAllowed, maximumAllowedQuantity=$maximumAllowedQuantity, isPFAItem=$isPFAItem, bossPickupItemDateText=$bossPickupItemDateText)"
    }
}
