/*
 * Holds one carousel entry's media URL, type, size and accessibility text, and is serializable
 * through java.io.Serializable.
 */
package com.melvivex.mcommerce.opal.uicomponents.carousel.data

import java.io.Serializable

data class CarouselItemModel(
    var carouselUrl: String,
    var type: String,
    var videoThumbnail: String?,
    var adaText: String,
    var iD: String,
    var width: String,
    var height: String,
    var altText: String?
) : Serializable
