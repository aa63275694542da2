/*
 * Describes one cart line by ids, quantity and properties; every field is nullable and has no
 * default.
 */
package app.checkout.ui

import com.melvivex.mcommerce.opal.cart_and_checkout.data.ItemProperties

data class OutOfStockCartItem(
    val cartItemId: String?,
    val skuId: String?,
    val productId: String?,
    val quantity: Int?,
    val itemProperties: ItemProperties?
)
