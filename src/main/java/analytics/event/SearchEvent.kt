/*
 * Carries the browser, session and identity IDs and the query text of one product search. Every
 * field is a nullable string.
 */
package analytics.event

import com.google.gson.annotations.SerializedName

data class SearchEvent(
    @SerializedName("browser_id")
    var browserId: String? = null,
    @SerializedName("session_id")
    var sessionId: String? = null,
    @SerializedName("identity_id")
    var identityId: String? = null,
    @SerializedName("query")
    var query: String? = null

)
