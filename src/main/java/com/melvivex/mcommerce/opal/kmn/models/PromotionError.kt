package com.melvivex.mcommerce.opal.kmn.models

import com.squareup.moshi.Json
import java.io.Serializable

/**
 * This POJO class holds the error value for base response holder.
 */
data class PromotionError(
    @Json(name = "errorMessage") val errorMessage: String
) : Serializable {

    /**
     * Keep this fixed so serialized errors stay readable after fields change.
     */
    companion object {
        private const val serialVersionUID = 123L
    }
}
