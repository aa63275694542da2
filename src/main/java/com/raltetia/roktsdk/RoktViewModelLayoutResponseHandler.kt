/*
 * Callable that handles an experience response for the view model. A layouts response is stored,
 * timed, ends loading and is processed. Any other header unloads the view model with the no-offers
 * reason and reports a placement failure to listeners.
 */
package com.raltetia.roktsdk

import com.raltetia.network.model.PartnerExperienceResponse

internal class RoktViewModelLayoutResponseHandler(
    private val viewModel: RoktViewModel,
    private val currentSelectionId: String?
) : (PartnerExperienceResponse) -> Unit {
    override fun invoke(response: PartnerExperienceResponse) {
        // Only the exact header value layouts counts as success; every other value takes the
        // failure branch.
        if (response.experienceTypeHeader == "layouts") {
            // A cached response first restores earlier events and records a cache hit, before the
            // model is replaced.
            if (response.fromCache) {
                viewModel.restoreEvents()
                viewModel.reportCacheHit()
            }

            viewModel.layoutModel = response
            // Event timestamps are captured only when a selection id was supplied.
            currentSelectionId?.let { viewModel.captureEventTimeStamps(response, it) }

            // The end time goes on the execute state bag for partnerInfo.selectionId, not
            // currentSelectionId, and is skipped if no bag exists.
            viewModel.applicationStateRepository.getExecuteStateBag(viewModel.partnerInfo.selectionId)?.eventEndTimeStamp =
                System.currentTimeMillis()

            viewModel.getEventsCallback()?.onShouldHideLoadingIndicator()
            viewModel.getRoktEventListeners().forEach { listener ->
                listener.onEvent(RoktEvent.HideLoadingIndicator)
            }

            // processSuccessResponse suspends, so it is wrapped in safeLaunch; this code does not
            // order sendLoadEvents after it.
            viewModel.safeLaunch {
                viewModel.processSuccessResponse(response)
            }
            viewModel.sendLoadEvents(response)
        } else {
            viewModel.handleResponseFailure(Rokt.UnloadReasons.NO_OFFERS)
            viewModel.getRoktEventListeners().forEach { listener ->
                listener.onEvent(RoktEvent.PlacementFailure())
            }
        }
    }
}
