/*
 * Gson maps a JSON response into this class: a payload, an error list, and count, limit and offset
 * paging values kept as strings, each defaulting to null when its key is absent.
 */
package app.data.product

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NewProductMatrixResponse(
    @SerializedName("payload")
    val payload: NewPayload? = null,
    @SerializedName("errors")
    val errors: List<NewErrorVO>? = null,
    @SerializedName("count")
    val count: String? = null,
    @SerializedName("limit")
    val limit: String? = null,
    @SerializedName("offset")
    val offset: String? = null,
    @Expose
    @SerializedName("responseHeaders")
    private val responseHeaders: NewResponseHeader? = null,
)
