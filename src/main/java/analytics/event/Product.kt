/*
 * Describes a product by reference ID and name, with an untyped variants list that is null by
 * default.
 */
package analytics.event

import com.google.gson.annotations.SerializedName

data class Product(
    @SerializedName("reference_id")
    var referenceId: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("variants")
    var variants: ArrayList<Any>? = null
)
