/*
 * Request body carrying a list of items and a type string, neither defaulted.
 */
package evvenex

import com.google.gson.annotations.SerializedName

data class CreateFavoritesListRequest(

    @SerializedName("items")
    var items: List<FavoriteItem>?,

    @SerializedName("type")
    var type: String?

)
