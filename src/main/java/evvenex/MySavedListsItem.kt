/*
 * Describes one saved list by its "id" and "type" JSON fields, both nullable.
 */
package evvenex

import com.google.gson.annotations.SerializedName

data class MySavedListsItem (

    @SerializedName("id")
    var id: String? = null,

    @SerializedName("type")
    var type: String? = null
)
