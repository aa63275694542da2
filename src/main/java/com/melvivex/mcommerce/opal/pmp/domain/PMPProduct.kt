/*
 * One listed product with identifiers, a title, optional brand, image and rating, pricing,
 * availability, a sponsorship flag and swatches; alternate images and badges are untyped lists.
 */
package com.melvivex.mcommerce.opal.pmp.domain

data class PMPProduct(
    val webId: String,
    val skuCode: String,
    val title: String,
    val brand: String?,
    val imageUrl: String?,
    val alternateImages: List<Any>,
    val rating: Float?,
    val reviewCount: Int,
    val pricing: PMPPricing,
    val badges: List<Any>,
    val availabilityStatus: AvailabilityStatus,
    val seoUrl: String?,
    val isSponsored: Boolean,
    val swatches: List<PMPSwatch>
)
