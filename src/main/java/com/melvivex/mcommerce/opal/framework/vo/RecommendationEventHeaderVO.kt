/*
 * Bundles seven nullable strings with no defaults, so every caller must pass each one, even as
 * null.
 */
package com.melvivex.mcommerce.opal.framework.vo

data class RecommendationEventHeaderVO(
        val edePlacementReferer:String?,
        val edeBundleID: String?,
        val edeTrackingID:String?,
        val edeAlgoCombination:String?,
        val departmentName:String?,
        val category:String?,
        val subCategory:String?
)
