/*
 * Sort choice with an id, a display name and whether it is currently selected.
 */
package com.melvivex.mcommerce.opal.pmp.domain

data class PMPSortOption(
    val id: String,
    val displayName: String,
    val isSelected: Boolean
)
