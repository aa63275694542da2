/*
 * Declares a suspending report of whether a component is visible. It carries session, parent and
 * token identifiers, plus an optional page instance, metadata and attributes.
 */
package com.raltetia.data.api

import com.raltetia.core.model.event.EventNameValueModel

public interface RoktSignalViewedRepository {
    public suspend fun reportComponentVisibility(
        visible: Boolean,
        sessionId: String,
        parentGuid: String,
        token: String,
        pageInstanceGuid: String = "",
        extraMetadata: List<EventNameValueModel> = emptyList(),
        attributes: List<EventNameValueModel> = emptyList()
    )
}
