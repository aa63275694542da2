package app.data.product

import com.google.gson.annotations.SerializedName

data class NewErrorVO(
    @SerializedName("errorCode")
    val errorCode: String? = null,

    @SerializedName("errorMessage")
    val errorMessage: String? = null
) {
    /**
     * The same text the data class would print on its own: NewErrorVO and both fields.
     */
    override fun toString(): String = "NewErrorVO(errorCode=$errorCode, errorMessage=$errorMessage)"
}
