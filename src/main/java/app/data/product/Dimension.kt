/*
 * Gson model for a product filter dimension that holds its ordered list of selectable values and a
 * breadcrumb flag.
 */
package app.data.product

import com.google.gson.annotations.SerializedName

data class Dimension(
    @SerializedName("name")
    val name: String? = null,
    
    @SerializedName("label")
    val label: String? = null,
    
    @SerializedName("index")
    val index: Int = 0,
    
    @SerializedName("dimensionValues")
    val dimensionValues: List<DimensionValue>? = null,
    
    @SerializedName("isBreadcrumb")
    val isBreadcrumb: Boolean = false
) {
    fun getDimensionName(): String? = name

    /**
     * Uses name when label is null, so label=null with name="Color" gives "Color"; an empty label
     * is still returned as is.
     */
    fun getDisplayLabel(): String? = label ?: name

    override fun toString(): String =
        "NewDimension(name=$name, label=$label, index=$index, dimensionValues=$dimensionValues" +
            ", isBreadcrumb=$isBreadcrumb)"
}
