/*
 * Plain mutable holder whose fields all start empty: text and lists null, prices and quantity
 * zero.
 */
package receipt

import com.melvivex.mcommerce.opal.cart_and_checkout.data.OfferInfo
import com.melvivex.mcommerce.opal.cart_and_checkout.data.PromoInfo

/** One cart line as the checkout receipt lists it, filled by CartUiMapper.buildOrderItems. */
class OrderItemSummary {
    var imageUrl: String? = null
    var productTitle: String? = null
    var regularPriceLabel: String? = null
    var salePriceLabel: String? = null
    var regularExtendedPrice: Float = 0.0f
    var saleExtendedPrice: Float = 0.0f
    var grossPrice: Float = 0.0f
    var quantity: Int = 0
    /**
     * Nullable, unlike the Float prices, so an unset discount reads as null rather than 0.
     */
    var melvivexCashDiscount: Double? = null
    var promoInfo: ArrayList<PromoInfo>? = null
    var offerInfo: ArrayList<OfferInfo>? = null
}
