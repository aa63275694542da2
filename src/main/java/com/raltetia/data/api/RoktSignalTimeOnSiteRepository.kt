/*
 * Declares time-on-site recording. The suspending start call carries session, parent, token and
 * page identifiers, while the end call takes only parentGuid and the browser flag.
 * isExternalBrowser defaults to false at start.
 */
package com.raltetia.data.api

import com.raltetia.core.model.event.EventNameValueModel

public interface RoktSignalTimeOnSiteRepository {
    public fun recordTimeOnSiteEndTime(
        parentGuid: String,
        isExternalBrowser: Boolean,
    )

    public suspend fun recordTimeOnSiteStartTime(
        sessionId: String,
        parentGuid: String,
        token: String,
        pageInstanceGuid: String,
        extraMetadata: List<EventNameValueModel> = emptyList(),
        attributes: List<EventNameValueModel> = emptyList(),
        isExternalBrowser: Boolean = false,
    )
}
