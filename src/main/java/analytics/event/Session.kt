/*
 * Carries only a browser ID, mapped to the "browser_id" key.
 */
package analytics.event

import com.google.gson.annotations.SerializedName

data class Session(
    @SerializedName("browser_id")
    var browserId: String? = null
)
