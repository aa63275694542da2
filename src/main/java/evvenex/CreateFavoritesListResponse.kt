/*
 * Maps the response's "id" JSON field to favoritesId, null when missing.
 */
package evvenex

import com.google.gson.annotations.SerializedName

data class CreateFavoritesListResponse (

    @SerializedName("id")
    var favoritesId: String? = null

)
