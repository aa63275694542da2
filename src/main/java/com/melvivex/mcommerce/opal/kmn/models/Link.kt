/*
 * Holds a link's href and a templated flag, both optional and null when absent.
 */
package com.melvivex.mcommerce.opal.kmn.models

import com.squareup.moshi.Json
import java.io.Serializable

data class Link(

    /**
     * Stores the href url string
     */
    @Json(name = "href")
    val href: String? = null,

    @Json(name = "templated")
    val templated: Boolean? = null
): Serializable {
    companion object {
        /**
         * A fixed serialVersionUID stops Java serialization from using a compiler-derived one.
         */
        private const val serialVersionUID = 123L
    }
}
