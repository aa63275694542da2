/*
 * Carries a product count, zero when absent, and any errors returned with it.
 */
package app.data.product

import com.google.gson.annotations.SerializedName

data class NewProductCountResponse(
    @SerializedName("count") val count: Int = 0,
    @SerializedName("errors") val errors: List<NewErrorVO>? = null
)
