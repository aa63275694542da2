/*
 * Holds the browser, session and identity IDs, URL and title of a viewed page, plus its product.
 * Gson maps each field to the snake_case key named in its annotation.
 */
package analytics.event

import com.google.gson.annotations.SerializedName

data class PageView(
    @SerializedName("browser_id")
    var browserId: String? = null,
    @SerializedName("session_id")
    var sessionId: String? = null,
    @SerializedName("identity_id")
    var identityId: String? = null,
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("product")
    val product: Product? = Product()
)
