/*
 * Wraps one search event under the "search" key for Gson.
 */
package analytics.event

import com.google.gson.annotations.SerializedName

data class ProductSearchEventPO(
    @SerializedName("search")
    val search: SearchEvent? = SearchEvent()
)
