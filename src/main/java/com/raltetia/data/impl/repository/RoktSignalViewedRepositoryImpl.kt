/*
 * Reports a component view only after it has stayed visible for one second. A visible call adds
 * the built event to a shared set, waits without holding the lock, and then posts it through the
 * event repository if it is still in the set. A hidden call with the same arguments removes the
 * entry, which cancels a pending post. Matching depends on how EventRequestModel defines equality.
 */
package com.raltetia.data.impl.repository

import com.raltetia.core.model.event.EventNameValueModel
import com.raltetia.core.model.event.EventRequestModel
import com.raltetia.core.model.event.EventTypeModel
import com.raltetia.data.api.RoktEventRepository
import com.raltetia.data.api.RoktSignalViewedRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class RoktSignalViewedRepositoryImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val eventRepository: RoktEventRepository
) : RoktSignalViewedRepository {

    /**
     * Guards every read and write of the pending set, because calls for the same component can
     * overlap across the delay.
     */
    private val _mutex = Mutex()
    /**
     * Holds the views that are waiting for their one-second check.
     */
    private val _viewedStateSet = LinkedHashSet<EventRequestModel>()

    override suspend fun reportComponentVisibility(
        visible: Boolean,
        sessionId: String,
        parentGuid: String,
        token: String,
        pageInstanceGuid: String,
        extraMetadata: List<EventNameValueModel>,
        attributes: List<EventNameValueModel>
    ) {
        withContext(ioDispatcher) {
            // The timestamp is left empty, so the model depends only on the caller's arguments and
            // a later hide call can match it.
            val eventModel = EventRequestModel(
                /* sessionId = */ sessionId,
                /* eventType = */ EventTypeModel.SignalViewed,
                /* token = */ token,
                /* parentGuid = */ parentGuid,
                /* pageInstanceGuid = */ pageInstanceGuid,
                /* timeStamp = */ "",
                attributes = attributes,
                metadata = extraMetadata,
            )
            if (visible) {
                _mutex.withLock {
                    _viewedStateSet.add(eventModel)
                }
                // Only report the view if the component is still visible after a second
                delay(1000)
                // The lock was released during the delay so that hide calls could remove the entry
                // in the meantime.
                _mutex.withLock {
                    if (_viewedStateSet.contains(eventModel)) {
                        eventRepository.postEvent(
                            /* eventType = */ eventModel.eventType,
                            /* sessionId = */ eventModel.sessionId,
                            /* parentGuid = */ eventModel.parentGuid,
                            /* token = */ eventModel.token,
                            pageInstanceGuid = eventModel.pageInstanceGuid,
                            extraMetadata = eventModel.metadata,
                            attributes = eventModel.attributes,
                        )
                        // Removing the entry after posting means overlapping visible calls post
                        // once. Two equal calls share one set entry, so the first to wake posts
                        // and removes it, and the second finds nothing.
                        _viewedStateSet.remove(eventModel)
                    }
                }
            } else {
                // If no view is pending, removing the entry does nothing.
                _mutex.withLock {
                    _viewedStateSet.remove(eventModel)
                }
            }
        }
    }
}
