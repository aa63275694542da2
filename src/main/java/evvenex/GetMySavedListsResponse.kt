/*
 * Wraps the "lists" JSON array of saved-list entries; the Kotlin default is an empty list.
 */
package evvenex

import com.google.gson.annotations.SerializedName

data class  GetMySavedListsResponse (

    @SerializedName("lists")
    var mySavedLists: List<MySavedListsItem>? = ArrayList()

)
