/*
 * Gson model for one selectable value inside a Dimension, with its product count, selection flags
 * and optional swatch image or colour.
 */
package app.data.product

import com.google.gson.annotations.SerializedName

data class DimensionValue(
    @SerializedName("name")
    val name: String? = null,
    
    @SerializedName("productCount")
    val productCount: Int = 0,
    
    @SerializedName("index")
    val index: Int = 0,
    
    @SerializedName("active")
    val active: Boolean = false,
    
    @SerializedName("ID")
    val id: String? = null,
    
    @SerializedName("currentDimensionId")
    val currentDimensionId: String? = null,
    
    @SerializedName("showChecked")
    val showChecked: Boolean = false,
    
    @SerializedName("imageUrl")
    val imageUrl: String? = null,
    
    @SerializedName("colorHex")
    val colorHex: String? = null
) {
    /**
     * A missing count defaults to 0, so this gives "0" rather than null.
     */
    fun getProductCountText(): String = productCount.toString()
    
    /**
     * Prefers currentDimensionId and uses id only when it is null; for example,
     * currentDimensionId="12" with id="7" gives "12".
     */
    fun getDimensionId(): String? = currentDimensionId ?: id
    
    /**
     * True when either flag is set, so a value checked but not active still counts as selected.
     */
    val isSelectedOrChecked: Boolean get() = active || showChecked

    override fun toString(): String =
        "NewDimensionValue(name=$name, productCount=$productCount, index=$index, active=$active, id=$id" +
            ", currentDimensionId=$currentDimensionId, showChecked=$showChecked, imageUrl=$imageUrl, colorHex=$colorHex)"
}
