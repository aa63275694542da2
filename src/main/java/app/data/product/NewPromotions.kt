/*
 * Lists of promotion strings grouped by kind; all three are private, so callers see them only
 * through toString and equality.
 */
package app.data.product

import com.google.gson.annotations.SerializedName

data class NewPromotions(
    @SerializedName("group")
    private val group: List<String>? = null,
    @SerializedName("tieredPrice")
    private val tieredPrice: List<String>? = null,
    @SerializedName("bogo")
    private val bogo: List<String>? = null,
)
