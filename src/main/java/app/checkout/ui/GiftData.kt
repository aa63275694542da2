/*
 * Holds one gift item's product and SKU ids, image, display name and stock flag, with empty
 * defaults.
 */
package app.checkout.ui

data class GiftData (val productId:String = "",
                     val skuId:String = "",
                     val imageUrl:String? = "",
                     val displayName:String? = "",
                     val inStock:Boolean = false)
