/*
 * Immutable breadcrumb entry holding an id, a display name and a dimension path.
 */
package com.melvivex.mcommerce.opal.pmp.domain

data class PMPBreadcrumb(
    val id: String,
    val name: String,
    val dimensionPath: String
)
