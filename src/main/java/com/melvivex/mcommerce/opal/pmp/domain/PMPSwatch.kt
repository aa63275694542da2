/*
 * Color swatch with a name, an optional image, a selection flag and an optional SKU code.
 */
package com.melvivex.mcommerce.opal.pmp.domain

data class PMPSwatch(
    val colorName: String,
    val imageUrl: String?,
    val isSelected: Boolean,
    val skuCode: String?
)
