/*
 * Immutable filter group with a type, its selectable values, and expansion and multi-select flags.
 */
package com.melvivex.mcommerce.opal.pmp.domain

data class PMPFilter(
    val id: String,
    val displayName: String,
    val type: FilterType,
    val values: List<PMPFilterValue>,
    val isExpanded: Boolean,
    val isMultiSelect: Boolean
)
