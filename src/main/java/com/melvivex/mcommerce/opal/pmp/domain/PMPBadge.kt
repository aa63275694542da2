package com.melvivex.mcommerce.opal.pmp.domain

/**
 * A promotional badge displayed on a product card.
 * Multiple badges may be active simultaneously.
 */
data class PMPBadge(
    val type: BadgeType,
    val text: String,
    val backgroundColor: String?,
    val textColor: String?
)
