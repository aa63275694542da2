package com.melvivex.mcommerce.opal.kmn.models

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * Represents a swatch image shown for a product.
 */
data class SwatchImage(
    @Json(name = "color")
    val color: String? = null,
    @Json(name = "url")
    val url: String? = null
): Serializable{
    /**
     * Keeping this UID fixed lets swatches serialized earlier still deserialize.
     */
    companion object {
        private const val serialVersionUID: Long = 123
    }
}
