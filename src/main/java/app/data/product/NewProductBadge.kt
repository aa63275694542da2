/*
 * Badge display values; all four fields are nullable, with no defaults.
 */
package app.data.product

data class NewProductBadge(
    val badgeType: String?,
    val badgeText: String?,
    val backgroundColor: String?,
    val textColor: String?
)
