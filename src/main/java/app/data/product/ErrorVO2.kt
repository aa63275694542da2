/*
 * Gson model for an error code and message pair, both nullable.
 */
package app.data.product

import com.google.gson.annotations.SerializedName

data class ErrorVO2(
    @SerializedName("errorCode")
    val errorCode: String? = null,

    @SerializedName("errorMessage")
    val errorMessage: String? = null
) {
    /**
     * Logs under the label NewErrorVO.
     */
    override fun toString(): String = "NewErrorVO(errorCode=$errorCode, errorMessage=$errorMessage)"
}
