/*
 * Exposes fixed item type strings and a tag through read-only getters; DotsIndicator matches types
 * by substring, not equality.
 */
package com.melvivex.mcommerce.opal.uicomponents.carousel.utils

abstract class Constants {
    companion object {
        val IMAGE_TYPE: String get() = imageType
        val VIDEO_TYPE: String get() = videoType
        val PDP_TAG: String get() = pdpTag
        private val pdpTag = "PDP"
        private val imageType = "image"
        private val videoType = "video"
    }
}
