/*
 * Routes a partner experience response by its experience type header. A "layouts" response is
 * stored as the view model's layout model, and its event timestamps are captured. Load events are
 * then sent, the loading indicator is hidden, and success handling is launched. Any other header
 * posts timings, reports a NO_OFFERS failure and emits PlacementFailure to every registered
 * listener.
 */
package com.raltetia.roktsdk

import network.model.PartnerExperienceResponse

internal class LayoutResponseHandler(
    private val viewModel: RoktViewModel,
) : (PartnerExperienceResponse) -> Unit {
    override fun invoke(response: PartnerExperienceResponse) {
        if (response.experienceTypeHeader == "layouts") {
            // Restore events and report a cache hit when the layout response came from the cache
            if (response.fromCache) {
                viewModel.restoreEvents()
                viewModel.reportCacheHit()
            }
            viewModel.layoutModel = response
            viewModel.captureEventTimeStamps(response)

            // Only an execute state bag already held for this executeId gets its event end time
            // stamped; if none exists, the safe call skips the step.
            viewModel.applicationStateRepository.getExecuteStateBag(viewModel.partnerInfo.executeId)?.apply {
                eventEndTimeStamp = System.currentTimeMillis()
            }

            viewModel.sendLoadEvents(response)
            viewModel.getEventsCallback()?.onShouldHideLoadingIndicator()
            viewModel.getRoktEventListeners().forEach { listener ->
                listener.onEvent(RoktEvent.HideLoadingIndicator)
            }
            viewModel.safeLaunch {
                viewModel.handleSuccessResponse(response)
            }
        } else {
            // As with the network error path, timings are posted before the failure is reported.
            viewModel.safeLaunchWithCatch {
                viewModel.timingsRepository.postTimings()
            }
            viewModel.handleResponseFailure(Rokt.UnloadReasons.NO_OFFERS)
            viewModel.getRoktEventListeners().forEach { listener ->
                listener.onEvent(RoktEvent.PlacementFailure())
            }
        }
    }
}
