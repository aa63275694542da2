/*
 * One color option for a product, with its image, SKU and selection flag.
 */
package app.data.product

data class NewProductSwatch(
        val colorName: String?,
        val imageUrl: String?,
        val isSelected: Boolean,
        val skuCode: String?
)
