/*
 * Reads the response's "id" JSON field into confirmationId, null when absent.
 */
package evvenex

import com.google.gson.annotations.SerializedName

data class AddItemToListResponse (

    @SerializedName("id")
    var confirmationId: String? = null

)
