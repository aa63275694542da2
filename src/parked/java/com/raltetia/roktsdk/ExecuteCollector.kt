/*
 * Collects partner experience responses and sends each one down one of two paths. Responses whose
 * experience type header is "placements" are mapped to a placements model, wrapped with the stored
 * timestamps and typefaces, and passed to legacyExecute2Step or legacyExecute. Other responses
 * hide loading indicators, optionally handle the cache, post three lifecycle signals and call
 * executeUxHelper. Timestamps come from the execute state bag keyed by selectionId, so they are
 * captured and updated before being read. Exceptions inside the try are reported through
 * legacyExecute as an error result.
 */
package com.raltetia.roktsdk

import android.graphics.Typeface
import com.raltetia.common.api.FontFamilyStore
import com.raltetia.core.Result
import com.raltetia.core.model.event.EventTypeModel
import com.raltetia.core.model.layout.WrappedPlacementExperienceModel
import com.raltetia.core.models.PartnerAppConfigMode
import com.raltetia.core.models.PartnerCacheConfig
import com.raltetia.network.model.PartnerExperienceResponse
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

@Suppress("LongParameterList")
internal class ExecuteCollector(
    private val implementation: RoktInternalImplementation,
    private val selectionId: String,
    private val scope: CoroutineScope,
    private val callbackReference: WeakReference<Rokt.RoktCallback>?,
    private val viewName: String,
    private val attributes: Map<String, String>,
    private val partnerCacheConfig: PartnerCacheConfig,
    private val timeStampedViewName: String,
    private val partnerAppConfigMode: PartnerAppConfigMode,
    private val placementOptions: PlacementOptions,
    private val fontTypefaces: Map<String, WeakReference<Typeface?>>?,
    private val placeholders: Map<String, WeakReference<Widget>>,
    private val callback: Rokt.RoktCallback?,
    private val eventCallback: Rokt.RoktEventCallback?
) : FlowCollector<PartnerExperienceResponse> {

    @Suppress("ReturnCount")
    override suspend fun emit(value: PartnerExperienceResponse) {
        // This runs outside the try block, so an exception here propagates to the flow instead of
        // reaching legacyExecute.
        implementation.captureEventTimeStamps(value, selectionId)

        try {
            // The end timestamp is updated before the state bag is read below; both reads give
            // null if no bag exists for selectionId.
            implementation.updateEventEndTimestamp(selectionId = selectionId)
            val eventStartTimeStamp = implementation.applicationStateRepository
                .getExecuteStateBag(selectionId)?.eventStartTimestamp
            val eventEndTimeStamp = implementation.applicationStateRepository
                .getExecuteStateBag(selectionId)?.eventEndTimeStamp

            // This is an exact string comparison; any other value takes the UX helper path.
            if (value.experienceTypeHeader == "placements") {
                val placementsModel = implementation.domainMapper.getPlacementsModel(value)

                // A null mapping is reported as an error with null placeholders, and nothing else
                // happens for this emission.
                if (placementsModel == null) {
                    implementation.legacyExecute(
                        viewName = viewName,
                        attributes = attributes,
                        callback = callback,
                        placeholders = null,
                        experienceModel = Result.Error(Exception("Error Transforming placements")),
                    )
                    return
                }

                val wrappedPlacementsModel = WrappedPlacementExperienceModel(
                    placementExperienceModel = placementsModel,
                    startTimestamp = eventStartTimeStamp,
                    endTimestamp = eventEndTimeStamp,
                    fontTypefaces = fontTypefaces
                )
                val transformedWidgets = implementation.transformWidgets(placeholders)

                // The event callback alone decides the two-step flow; the same wrapped model is
                // sent either way.
                if (eventCallback != null) {
                    implementation.legacyExecute2Step(
                        viewName = viewName,
                        attributes = attributes,
                        callback = callback,
                        placeholders = transformedWidgets,
                        eventCallback = eventCallback,
                        experienceModel = Result.Success(wrappedPlacementsModel),
                    )
                } else {
                    implementation.legacyExecute(
                        viewName = viewName,
                        attributes = attributes,
                        callback = callback,
                        placeholders = transformedWidgets,
                        experienceModel = Result.Success(wrappedPlacementsModel),
                    )
                }

                // Returning here skips the indicator hiding, signals and executeUxHelper, which
                // only non-placements responses reach.
                return
            }

            // The indicator is hidden through the weakly held callback, skipped if it was
            // collected, and through every listener registered for viewName.
            callbackReference?.get()?.onShouldHideLoadingIndicator()
            implementation.applicationStateRepository.getAllEventListener(viewName).forEach {
                it.onEvent(RoktEvent.HideLoadingIndicator)
            }

            // Cached responses also trigger handleExperienceCache before any signal is posted.
            if (value.fromCache) {
                implementation.handleExperienceCache(viewName, attributes, partnerCacheConfig)
            }
            // Signals go out in the order initialize, load start, load complete; the first two
            // carry the start timestamp and the last carries the end timestamp.
            implementation.roktEventRepository.postEvent(
                EventTypeModel.SignalInitialize,
                value.sessionId,
                value.pageContext.pageInstanceGuid,
                value.pageContext.token,
                eventStartTimeStamp
            )
            implementation.roktEventRepository.postEvent(
                EventTypeModel.SignalLoadStart,
                value.sessionId,
                value.pageContext.pageInstanceGuid,
                value.pageContext.token,
                eventStartTimeStamp
            )
            implementation.roktEventRepository.postEvent(
                EventTypeModel.SignalLoadComplete,
                value.sessionId,
                value.pageContext.pageInstanceGuid,
                value.pageContext.token,
                eventEndTimeStamp
            )

            val partnerData = PartnerDataInfo(
                selectionId,
                viewName,
                attributes,
                timeStampedViewName,
                partnerAppConfigMode = partnerAppConfigMode,
                partnerCacheConfig = partnerCacheConfig,
                placementOptions = placementOptions,
            )

            // The store is fetched only when partner typefaces were supplied; a null store skips
            // the assignment.
            val fontFamilyStore: FontFamilyStore? = if (fontTypefaces != null) {
                implementation.appComponent.get(FontFamilyStore::class.java)
            } else {
                null
            }

            if (fontTypefaces != null) {
                fontFamilyStore?.partnerTypefaceMap = fontTypefaces
            }

            implementation.executeUxHelper(
                partnerData,
                value.plugins,
                value.sessionId,
                placeholders,
                partnerAppConfigMode,
                callbackReference
            )
        } catch (e: Exception) {
            // Errors from the mapping, the signal posts or executeUxHelper all end here as an
            // error result with null placeholders.
            implementation.legacyExecute(
                viewName = viewName,
                attributes = attributes,
                callback = callback,
                placeholders = null,
                experienceModel = Result.Error(e),
            )
        }
    }
}
