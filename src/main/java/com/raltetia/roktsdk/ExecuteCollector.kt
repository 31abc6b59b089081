package com.raltetia.roktsdk

import android.graphics.Typeface
import com.raltetia.core.models.PartnerAppConfigMode
import com.raltetia.core.models.PartnerCacheConfig
import domain.PlacementModel
import events.EventBatch
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import network.model.PartnerExperienceResponse
import result.Result2

/**
 * Turns each experience response into a rendered result: placement responses go through legacy
 * execute, and all other types go through the UX helper.
 */
internal class ExecuteCollector(
    private val implementation: RoktInternalImplementation,
    private val executeId: String,
    private val scope: CoroutineScope,
    private val callbackReference: WeakReference<Rokt.RoktCallback>?,
    private val viewName: String,
    private val attributes: Map<String, String>,
    private val partnerCacheConfig: PartnerCacheConfig,
    private val timeStampedViewName: String,
    private val partnerAppConfigMode: PartnerAppConfigMode,
    private val fontTypefaces: Map<String, WeakReference<Typeface>>?,
    private val placeholders: Map<String, WeakReference<Widget>>,
    private val callback: Rokt.RoktCallback?,
    private val eventCallback: Rokt.RoktEventCallback?
) : FlowCollector<PartnerExperienceResponse> {
    override suspend fun emit(value: PartnerExperienceResponse) {
        with(implementation) {
            // This runs outside the try block, so a failure here is not turned into an error
            // result.
            captureEventTimeStamps(value)
            try {
            updateEventEndTimestamp(executeId)

            // Read after updateEventEndTimestamp so the end timestamp is already set. Both values
            // are null if there is no state bag for executeId.
            val eventStartTimestamp = applicationStateRepository.getExecuteStateBag(executeId)?.eventStartTimestamp
            val eventEndTimestamp = applicationStateRepository.getExecuteStateBag(executeId)?.eventEndTimeStamp

            // The loading indicator is hidden only for non-placement responses, for both the
            // callback and every event listener on the view.
            if (value.experienceTypeHeader != "placements") {
                callbackReference?.get()?.onShouldHideLoadingIndicator()
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(RoktEvent.HideLoadingIndicator)
                }
                if (value.fromCache) {
                    handleExperienceCache(viewName, attributes, partnerCacheConfig)
                }
            } else {
                // Map placements to the domain model
                val placementsList = implementation.domainMapper.map(value)

                // A null from the mapper means the placements could not be mapped. The error block
                // is launched and legacy execute still gets an Error result.
                if (placementsList == null) {
                    scope.launch(block = transformErrorBlock(implementation = implementation))
                    legacyExecute(
                        viewName = viewName,
                        attributes = attributes,
                        callback = callback,
                        viewPlaceholders = null,
                        experienceModel = Result2.Error(Exception("Error Transforming placements"))
                    )
                } else {
                    // The placements block is launched without waiting for it, and legacy
                    // rendering continues at once.
                    scope.launch(block = placementsBlock(implementation = implementation))
                    val experienceModel = PlacementModel(
                        placementsList,
                        eventStartTimestamp,
                        eventEndTimestamp,
                        fontTypefaces
                    )
                    val widgets = transformWidgets(placeholders = placeholders)
                    // A non-null event callback selects the two-step legacy flow. Otherwise the
                    // plain legacy execute is used.
                    if (eventCallback != null) {
                        legacyExecute2Step(
                            viewName = viewName,
                            attributes = attributes,
                            callback = callback,
                            viewPlaceholders = widgets,
                            eventCallback = eventCallback,
                            experienceModel = Result2.Success(experienceModel)
                        )
                    } else {
                        legacyExecute(
                            viewName = viewName,
                            attributes = attributes,
                            callback = callback,
                            viewPlaceholders = widgets,
                            experienceModel = Result2.Success(experienceModel)
                        )
                    }
                }
                // Placement responses end here
                return
            }

            // The signal events are never sent for placement responses, because that branch
            // returns first. Init and load start use the start timestamp, and load complete uses
            // the end timestamp.
            roktEventRepository.submit(
                batch = EventBatch.SignalInitialize,
                sessionId = value.sessionId,
                instanceGuid = value.pageContext.experienceId,
                pageInstanceGuid = value.pageContext.experienceName,
                timestamp = eventStartTimestamp
            )
            roktEventRepository.submit(
                batch = EventBatch.SignalLoadStart,
                sessionId = value.sessionId,
                instanceGuid = value.pageContext.experienceId,
                pageInstanceGuid = value.pageContext.experienceName,
                timestamp = eventStartTimestamp
            )
            roktEventRepository.submit(
                batch = EventBatch.SignalLoadComplete,
                sessionId = value.sessionId,
                instanceGuid = value.pageContext.experienceId,
                pageInstanceGuid = value.pageContext.experienceName,
                timestamp = eventEndTimestamp
            )

            val partnerDataInfo = PartnerDataInfo(
                executeId = executeId,
                viewName = viewName,
                attributes = attributes,
                timeStampedViewName = timeStampedViewName,
                partnerAppConfigMode = partnerAppConfigMode,
                partnerCacheConfig = partnerCacheConfig
            )

            // Fonts are saved before executeUxHelper runs.
            if (fontTypefaces != null) {
                appProvider.fontFamilyStore.typefaceCache = fontTypefaces
            }
            executeUxHelper(
                partnerDataInfo = partnerDataInfo,
                uxPlugins = value.plugins,
                sessionId = value.sessionId,
                viewPlaceholders = placeholders,
                partnerAppConfigMode = partnerAppConfigMode,
                callbackReference = callbackReference
            )
            } catch (e: Exception) {
                // Any exception in the try block ends in an error-timings launch and an Error
                // result with no placeholders.
                scope.launch(block = sendErrorTimingsBlock(implementation = implementation))
                legacyExecute(
                    viewName = viewName,
                    attributes = attributes,
                    callback = callback,
                    viewPlaceholders = null,
                    experienceModel = Result2.Error(e)
                )
            }
        }
    }
}
