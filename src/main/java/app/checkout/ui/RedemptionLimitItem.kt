/*
 * Records a usage count against a usage limit for one mupcType.
 */
package app.checkout.ui

data class RedemptionLimitItem(
        val canStillBeUsed: Boolean,
        val mupcType: String?,
        val usageCount: Int,
        val usageLimit: Int
)
