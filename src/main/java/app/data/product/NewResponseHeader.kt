/*
 * Holds the response's Expires header as a private, nullable raw string.
 */
package app.data.product

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class NewResponseHeader(
    @Expose
    @SerializedName("Expires")
    private val expires: String? = null,
)
