/*
 * Carries an optional correlation id and a list of ClientEvent items, mapped to same-named JSON
 * keys and Java-serializable.
 */
package com.melvivex.mcommerce.opal.kmn.models

import com.squareup.moshi.Json
import java.io.Serializable

data class ClientEventRequest(
    @Json(name = "correlationId") val correlationId: String?,
    @Json(name = "events") val events: List<ClientEvent>
): Serializable {
    companion object {
        private const val serialVersionUID = 123L
    }
}
