/*
 * Describes one list item by its ids and quantity, plus optional property, inventory and price
 * details.
 */
package app.checkout.ui

import com.melvivex.mcommerce.opal.cart_and_checkout.data.InventoryInfo
import com.melvivex.mcommerce.opal.cart_and_checkout.data.ItemPriceInfo
import com.melvivex.mcommerce.opal.cart_and_checkout.data.ItemProperties

/**
 * The three ids and quantity are required, and isClearance is a nullable Boolean, so an unknown
 * value differs from false.
 */
data class SFLUIItem(
        val itemId: String,
        val skuId: String,
        val productId: String,
        val quantity: Int,
        val itemProperties: ItemProperties?,
        val itemType: String?,
        val fulfillmentType: String?,
        val inventoryInfo: InventoryInfo?,
        val itemPriceInfo: ItemPriceInfo?,
        val upcCode: String?,
        val isClearance:Boolean?
)
