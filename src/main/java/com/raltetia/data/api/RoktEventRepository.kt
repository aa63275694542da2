/*
 * Declares event reporting: posting single events built from their parts, posting purchase
 * outcomes per layout and catalog item, sending batches of prebuilt network requests, and
 * supplying hashes of events already sent.
 */
package com.raltetia.data.api

import com.raltetia.core.model.event.EventNameValueModel
import com.raltetia.core.model.event.EventTypeModel
import com.raltetia.core.model.event.ObjectDataModel
import com.raltetia.network.model.event.NetworkEventRequest

public interface RoktEventRepository {
    public fun updateSentEventHashes(sentEventHashes: Set<String>)
    public suspend fun postPurchaseEvent(
        layoutId: String,
        catalogItemId: String,
        status: Boolean,
    )

    /**
     * Only the event type, session, parent and token are required, and every other field has a
     * default.
     */
    public suspend fun postEvent(
        event: EventTypeModel,
        sessionId: String,
        parentGuid: String,
        token: String,
        timeStamp: Long? = null,
        pageInstanceGuid: String = "",
        objectDataModel: ObjectDataModel? = null,
        extraMetadata: List<EventNameValueModel> = emptyList(),
        attributes: List<EventNameValueModel> = emptyList()
    )

    public suspend fun postEvents(eventRequests: List<NetworkEventRequest>)
}
