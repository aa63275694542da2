/*
 * One filter option with a count, a selection flag, and an optional image URL and color hex.
 */
package com.melvivex.mcommerce.opal.pmp.domain

data class PMPFilterValue(
    val id: String,
    val displayName: String,
    val count: Int,
    val isSelected: Boolean,
    val imageUrl: String?,
    val colorHex: String?
)
