package evvenex

import com.google.gson.annotations.SerializedName

/**
 * Body of `GET listapi/v1/lists/{listId}/skus`: the list's id and the items saved in it.
 */
data class GetFavoritesListResponse (

    @SerializedName("id")
    var id: String? = null,

    @SerializedName("items")
    var items: List<FavoriteItem>? = ArrayList()

)
