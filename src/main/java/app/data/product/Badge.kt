/*
 * Gson model for a single product badge, holding a type, display text and image URL, all null when
 * the JSON omits them.
 */
package app.data.product

import com.google.gson.annotations.SerializedName

data class Badge(
    @SerializedName("type")
    val type: String? = null,
    
    @SerializedName("text")
    val text: String? = null,
    
    @SerializedName("imageUrl")
    val imageUrl: String? = null
) {
    /**
     * Logs under the label NewBadge rather than the class name.
     */
    override fun toString(): String = "NewBadge(type=$type, text=$text, imageUrl=$imageUrl)"
}
