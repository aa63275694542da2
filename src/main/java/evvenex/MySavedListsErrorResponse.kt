/*
 * Holds an error body's timestamp, status, error and path fields, all nullable strings that
 * default to empty text.
 */
package evvenex

import com.google.gson.annotations.SerializedName

data class MySavedListsErrorResponse (

    @SerializedName("timestamp") var timestamp : String? ="",
    @SerializedName("status") var status : String? ="",
    @SerializedName("error") var error : String? ="",
    @SerializedName("path") var path : String? =""

)
