/*
 * Wraps a Session under the "session" key, defaulting to an empty one.
 */
package analytics.event

import com.google.gson.annotations.SerializedName

data class SessionIDPO(
    @SerializedName("session")
    val session: Session? = Session()
)
