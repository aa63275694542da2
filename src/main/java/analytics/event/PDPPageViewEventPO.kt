/*
 * Wraps a single page view under the "page_view" key for Gson.
 */
package analytics.event

import com.google.gson.annotations.SerializedName

data class PDPPageViewEventPO(
    @SerializedName("page_view")
    val pageView: PageView? = PageView()
)
