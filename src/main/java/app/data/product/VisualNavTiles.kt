/*
 * Gson model for a titled group of navigation tiles whose elements are untyped, so Gson yields
 * generic maps or primitives for them.
 */
package app.data.product

import com.google.gson.annotations.SerializedName

data class VisualNavTiles(
    @SerializedName("visualNavTitle")
    val visualNavTitle: String? = null,
    
    @SerializedName("visualNavTile")
    val visualNavTile: List<Any>? = null
) {
    override fun toString(): String =
        "NewVisualNavTiles(visualNavTitle=$visualNavTitle, visualNavTile=$visualNavTile)"
}
