/*
 * Banner with an image, an optional click URL, an integer position and untyped tracking pixels.
 */
package com.melvivex.mcommerce.opal.pmp.domain

data class PMPMonetizationBanner(
    val id: String,
    val imageUrl: String,
    val clickUrl: String?,
    val position: Int,
    val trackingPixels: List<Any>
)
