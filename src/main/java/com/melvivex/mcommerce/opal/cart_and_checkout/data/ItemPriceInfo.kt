/*
 * Turns the price fields of one cart item into the label, displayed price, strike-through price
 * and colour the cart shows. The main mapper walks an ordered chain of cases: discount, BOGO buy
 * side, BOGO get side, tiered or group promos, sale label, PWP offer, then regular label. The
 * first matching case fills a fresh ItemPriceUIInfo, reading promo lists, offer lists and quantity
 * from the CartItemUiData passed in. The private predicates scan those lists for a flag or a type.
 * A second mapper ignores promos and shows only unit prices.
 */
package com.melvivex.mcommerce.opal.cart_and_checkout.data

import app.ext.capitalizeFirst
import app.ext.formatFloatCurrency
import com.google.gson.annotations.SerializedName
import com.melvivex.mcommerce.opal.cart_and_checkout.cart.viewmodel.CartItemUiData

/**
 * Gson fills each field from the JSON key in its SerializedName; with every parameter defaulted,
 * an absent key leaves the non-null Floats at 0 and promoApplied at false.
 */
data class ItemPriceInfo(
    @SerializedName("regularUnitPrice") var  regularUnitPrice: Float? = null,
    @SerializedName("regularPriceLabel") var regularPriceLabel: String? = null,
    @SerializedName("saleUnitprice") var saleUnitprice: Float? = null,
    @SerializedName("promoAdjustedExtendedPrice") var promoAdjustedExtendedPrice: Float? = null,
    @SerializedName("promoApplied") var promoApplied: Boolean = false,
    @SerializedName("grossPrice") var grossPrice: Float = 0f,
    @SerializedName("discount") var discount: Float = 0f,
    @SerializedName("regularExtendedPrice") var regularExtendedPrice: Float = 0f,
    @SerializedName("saleExtendedPrice") var saleExtendedPrice: Float = 0f,
    @SerializedName("salePriceLabel") var salePriceLabel: String? = null,
) {
    /**
     * Returns true as soon as any promo has buyItem set, and false for a null or empty list; the
     * return inside the inline forEach exits this function, not just the lambda.
     */
    private fun isBuyItemPromoEligible(promoInfo: ArrayList<PromoInfo>?): Boolean {
        promoInfo?.apply {
            if (isNotEmpty()) {
                forEach { promo ->
                    if (promo.buyItem) return true
                }
            }
        }
        return false
    }

    /**
     * Same scan as the buy-side check but on getItem; a promo list can carry both flags, so both
     * checks may be true for one item.
     */
    private fun isGetItemPromoEligible(promoInfo: ArrayList<PromoInfo>?): Boolean {
        promoInfo?.apply {
            if (isNotEmpty()) {
                forEach { promo ->
                    if (promo.getItem) return true
                }
            }
        }
        return false
    }

    /**
     * True only for an offer whose type is exactly PWP and whose discount is present and above
     * zero, so a PWP offer with zero discount does not count.
     */
    private fun isPWPType(offerInfo: ArrayList<OfferInfo>?): Boolean {
        offerInfo?.apply {
            forEach {
                if (it.offerType == "PWP" && it.offerDiscount != null && it.offerDiscount!! > 0.0) return true
            }
        }
        return false
    }

    /**
     * Exact, case-sensitive match of promoType against any entry; the callers pass BOGO, TIERED or
     * GROUP.
     */
    private fun isPromoType(promoType:String, promoInfo: ArrayList<PromoInfo>?): Boolean {
        promoInfo?.apply {
            if (isNotEmpty()) {
                forEach {
                    if (it.promoType == promoType) return true
                }
            }
        }
        return false
    }

    /**
     * Cases are tested top to bottom and only the first match writes fields, so reordering them
     * changes what is shown when several apply; if none match, the object keeps its defaults.
     * Where quantity is read with !!, a null quantity throws.
     */
    fun getItemPriceUIInfo(cartItemUIData: CartItemUiData): ItemPriceUIInfo {
        val itemPriceUIInfo = ItemPriceUIInfo()
        // Example: discount 5, grossPrice 20, promoAdjustedExtendedPrice 25, quantity 2 gives
        // label Your Price 2 For, value 20 formatted, 25 struck through, purple. A null
        // promoAdjustedExtendedPrice never equals grossPrice, so it passes this test and leaves
        // the strike-through empty.
        if (discount > 0 && grossPrice != promoAdjustedExtendedPrice) {
            itemPriceUIInfo.priceValue = grossPrice.formatFloatCurrency()
            itemPriceUIInfo.priceLabel = "Your Price"
            if (cartItemUIData.quantity!! > 1) {
                itemPriceUIInfo.priceLabel =
                    "Your Price ${cartItemUIData.quantity} For"
            }
            itemPriceUIInfo.strikeThroughPrice =
                promoAdjustedExtendedPrice?.formatFloatCurrency() ?: ""
            itemPriceUIInfo.priceColor = PriceColor.PURPLE
        }
        else if (promoApplied  && isPromoType("BOGO",cartItemUIData.promoInfo) && isBuyItemPromoEligible(cartItemUIData.promoInfo)) {
            // BOGO buy-side item: if it is also flagged as a get item the label is only the count;
            // otherwise the sale label is preferred over the regular label, which must then be
            // non-null.
            if (isGetItemPromoEligible(cartItemUIData.promoInfo)) {
                itemPriceUIInfo.priceLabel = cartItemUIData.quantity.toString() + " For"
                itemPriceUIInfo.priceColor = PriceColor.BLACK
            } else {
                if (!salePriceLabel.isNullOrEmpty()) {
                    if (cartItemUIData.quantity!! > 1) {
                        itemPriceUIInfo.priceLabel = (salePriceLabel!!.capitalizeFirst() + " " + cartItemUIData.quantity + " For")
                    } else {
                        itemPriceUIInfo.priceLabel = (salePriceLabel!!.capitalizeFirst())
                    }
                } else {
                    if (cartItemUIData.quantity!! > 1) {
                        itemPriceUIInfo.priceLabel =
                            regularPriceLabel!!.capitalizeFirst() + " " + cartItemUIData.quantity + " For"
                    } else {
                        itemPriceUIInfo.priceLabel = regularPriceLabel!!.capitalizeFirst()
                    }
                }
                itemPriceUIInfo.priceColor = PriceColor.RED
            }
            itemPriceUIInfo.strikeThroughPrice = regularExtendedPrice.formatFloatCurrency()
            itemPriceUIInfo.priceValue = promoAdjustedExtendedPrice?.formatFloatCurrency() ?: ""
        }
        else if(promoApplied && isPromoType("BOGO",cartItemUIData.promoInfo) && isGetItemPromoEligible(cartItemUIData.promoInfo) && !isBuyItemPromoEligible(cartItemUIData.promoInfo)) {
            // Get-only BOGO item; any item flagged both ways was already taken by the buy-side
            // case above.
            itemPriceUIInfo.priceLabel = "Sale"
            if (cartItemUIData.quantity!! > 1) {
                itemPriceUIInfo.priceLabel = "Sale ${cartItemUIData.quantity} For"
            }
            itemPriceUIInfo.priceValue = promoAdjustedExtendedPrice?.formatFloatCurrency() ?: ""
            itemPriceUIInfo.priceColor = PriceColor.RED
            itemPriceUIInfo.strikeThroughPrice = regularExtendedPrice.formatFloatCurrency()
        }
        else if (promoApplied && (isPromoType("TIERED",cartItemUIData.promoInfo) || isPromoType("GROUP",cartItemUIData.promoInfo))
            && isGetItemPromoEligible(cartItemUIData.promoInfo)) {
            // A non-null salePriceLabel is shown as is, even when empty, and without the quantity
            // suffix.
            if (salePriceLabel != null) {
                itemPriceUIInfo.priceLabel = salePriceLabel!!.capitalizeFirst()
            } else {
                itemPriceUIInfo.priceLabel = "Sale"
                if (cartItemUIData.quantity!! > 1) {
                    itemPriceUIInfo.priceLabel = "Sale ${cartItemUIData.quantity} For"
                }
            }
            itemPriceUIInfo.priceValue = promoAdjustedExtendedPrice?.formatFloatCurrency() ?: ""
            itemPriceUIInfo.priceColor = PriceColor.RED
            itemPriceUIInfo.strikeThroughPrice = regularExtendedPrice.formatFloatCurrency()
        } else if (promoApplied && (isPromoType("GROUP",cartItemUIData.promoInfo) || isPromoType("TIERED",cartItemUIData.promoInfo))) {
            // Tiered or group promo with no get-side flag shows only the count, e.g. 3 For.
            itemPriceUIInfo.priceLabel = cartItemUIData.quantity.toString() + " For"
            itemPriceUIInfo.priceValue = promoAdjustedExtendedPrice?.formatFloatCurrency() ?: ""
            itemPriceUIInfo.priceColor = PriceColor.RED
            itemPriceUIInfo.strikeThroughPrice = regularExtendedPrice.formatFloatCurrency()
        } else if (!salePriceLabel.isNullOrEmpty()) {
            // salePriceValue takes the raw unit sale price through toString, unformatted, and
            // reads it from the price info held by cartItemUIData rather than from this object.
            itemPriceUIInfo.priceLabel = salePriceLabel!!.capitalizeFirst()
            if (cartItemUIData.quantity!! > 1) {
                itemPriceUIInfo.priceLabel = salePriceLabel!!.capitalizeFirst() + " ${cartItemUIData.quantity} For"
            }
            itemPriceUIInfo.priceValue = promoAdjustedExtendedPrice?.formatFloatCurrency() ?: ""
            itemPriceUIInfo.strikeThroughPrice = regularExtendedPrice.formatFloatCurrency()
            itemPriceUIInfo.priceColor = PriceColor.RED
            itemPriceUIInfo.salePriceValue = cartItemUIData.itemPriceInfo?.saleUnitprice.toString()
        } else if(promoApplied && isPWPType(cartItemUIData.offerInfo)){
                // The PWP case is reached only when there is no sale label, since the sale-label
                // case is tested first.
                itemPriceUIInfo.priceLabel = "Your Price"
                itemPriceUIInfo.priceColor = PriceColor.PURPLE
                itemPriceUIInfo.priceValue = promoAdjustedExtendedPrice?.formatFloatCurrency() ?: ""
                itemPriceUIInfo.strikeThroughPrice = regularExtendedPrice.formatFloatCurrency()
        }
        else if (!regularPriceLabel.isNullOrEmpty()) {
            // Regular price with no strike-through; if regularPriceLabel is also null or empty, no
            // field is set.
            itemPriceUIInfo.priceLabel = regularPriceLabel!!.capitalizeFirst()
            if (cartItemUIData.quantity!! > 1) {
                itemPriceUIInfo.priceLabel =
                    regularPriceLabel!!.capitalizeFirst() + " ${cartItemUIData.quantity} For"
            }
            itemPriceUIInfo.priceColor = PriceColor.BLACK
            itemPriceUIInfo.strikeThroughPrice = ""
            itemPriceUIInfo.priceValue = regularExtendedPrice.formatFloatCurrency()
        }
        return itemPriceUIInfo
    }

    /**
     * Uses unit prices rather than extended totals and never consults promos or quantity; it
     * starts from the regular price and overrides it when a sale label exists.
     */
    fun getItemPriceUIInfoForSFL(): ItemPriceUIInfo {
        val itemPriceUIInfo = ItemPriceUIInfo()
        itemPriceUIInfo.priceLabel = regularPriceLabel?.capitalizeFirst() ?: ""
        itemPriceUIInfo.priceColor = PriceColor.BLACK
        itemPriceUIInfo.priceValue = regularUnitPrice?.formatFloatCurrency() ?: ""
        itemPriceUIInfo.strikeThroughPrice = ""
        // An empty sale label keeps the regular price display.
        if (!salePriceLabel.isNullOrEmpty()) {
            itemPriceUIInfo.priceLabel = salePriceLabel!!.capitalizeFirst()
            itemPriceUIInfo.priceColor = PriceColor.RED
            itemPriceUIInfo.priceValue = saleUnitprice?.formatFloatCurrency() ?: ""
            itemPriceUIInfo.strikeThroughPrice = regularUnitPrice?.formatFloatCurrency() ?: ""
        }
        return itemPriceUIInfo
    }

}
