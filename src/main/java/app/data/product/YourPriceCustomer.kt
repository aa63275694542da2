/*
 * Gson model for a customer id and its segment names, which default to an empty string and an
 * empty list.
 */
package app.data.product

import com.google.gson.annotations.SerializedName

data class YourPriceCustomer(
    @SerializedName("id")
    val id: String = "",

    @SerializedName("segments")
    val segments: List<String> = emptyList()
)
