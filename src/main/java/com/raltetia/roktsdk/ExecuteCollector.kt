/*
 * Collects layout responses for one execute and routes each one by its experience type header.
 * Responses not tagged as placements hide the loading indicator and reuse a cached experience when
 * the response came from cache. They then submit the initialize, load-start and load-complete
 * signals and hand their plugins to executeUxHelper. Placement responses are mapped to a
 * PlacementModel and passed to the legacy two-step engine, with timing sends launched in the
 * constructor's scope. Any exception after timestamp capture sends timings and gives the legacy
 * engine an Error result instead.
 */
package com.raltetia.roktsdk

import android.graphics.Typeface
import com.raltetia.core.models.PartnerAppConfigMode
import com.raltetia.core.models.PartnerCacheConfig
import data.events.EventBatch
import diagnostics.DiagnosticEventType
import domain.PlacementModel
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.model.PartnerExperienceResponse
import result.Result

/**
 * Holds one execute's inputs. The strong callback and the weak callbackReference serve different
 * paths: the legacy hand-offs adapt callback, while hiding the indicator and executeUxHelper use
 * callbackReference, which may already be cleared.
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
            // Runs before the try, so a failure while recording page properties leaves emit
            // instead of reaching the legacy error path.
            captureEventTimeStamps(value)
            try {
            // The end stamp is written first so that the bag reads below return this response's
            // end time; both values are null when no bag exists for executeId.
            updateEventEndTimestamp(executeId)

            val eventStartTimestamp = applicationStateRepository.getExecuteStateBag(executeId)?.eventStartTimestamp
            val eventEndTimestamp = applicationStateRepository.getExecuteStateBag(executeId)?.eventEndTimeStamp

            // Any header text other than placements takes the layouts path, which continues past
            // this if/else to the signals and executeUxHelper.
            if (value.experienceTypeHeader != "placements") {
                callbackReference?.get()?.onShouldHideLoadingIndicator()
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(RoktEvent.HideLoadingIndicator)
                }
                // Only responses served from cache call handleExperienceCache, which reloads the
                // cached layout, clears its sent-event hashes and logs a cache-hit diagnostic.
                if (value.fromCache) {
                    handleExperienceCache(viewName, attributes, partnerCacheConfig)
                }
            } else {
                // Map placements to the domain model
                val placementsList = implementation.domainMapper.map(value)

                // A null mapping means the placements could not be transformed. Diagnostics and
                // timings run in a separate coroutine, while the legacy engine gets an Error
                // result and no placeholders.
                if (placementsList == null) {
                    scope.launch(block = transformErrorBlock(implementation = implementation))
                    legacyExecute(
                        viewName = viewName,
                        attributes = attributes,
                        callback = callback,
                        viewPlaceholders = null,
                        experienceModel = Result.Error(Exception("Error Transforming placements"))
                    )
                } else {
                    // The timing send is launched, not awaited, so the hand-off to the legacy
                    // engine does not wait for it.
                    scope.launch(block = placementsBlock(implementation = implementation))
                    val experienceModel = PlacementModel(
                        placementsList,
                        eventStartTimestamp,
                        eventEndTimestamp,
                        fontTypefaces
                    )
                    // transformWidgets also attaches each live placeholder's view before the
                    // legacy map is built, and it returns null when no placeholder widget is still
                    // alive.
                    val widgets = transformWidgets(placeholders = placeholders)
                    // Both branches reach the same legacy execute. Without an event callback, the
                    // engine gets an empty event receiver instead of the wrapped one.
                    if (eventCallback != null) {
                        legacyExecute2Step(
                            viewName = viewName,
                            attributes = attributes,
                            callback = callback,
                            viewPlaceholders = widgets,
                            eventCallback = eventCallback,
                            experienceModel = Result.Success(experienceModel)
                        )
                    } else {
                        legacyExecute(
                            viewName = viewName,
                            attributes = attributes,
                            callback = callback,
                            viewPlaceholders = widgets,
                            experienceModel = Result.Success(experienceModel)
                        )
                    }
                }
                // Placement responses end here
                return
            }

            // Initialize and load-start carry the start timestamp from the bag, and load-complete
            // carries the end timestamp; all three use the response's session and page context and
            // are submitted in this order.
            roktEventRepository.submit(
                EventBatch.SignalInitialize,
                value.sessionId,
                value.pageContext.id,
                value.pageContext.name,
                eventStartTimestamp
            )
            roktEventRepository.submit(
                EventBatch.SignalLoadStart,
                value.sessionId,
                value.pageContext.id,
                value.pageContext.name,
                eventStartTimestamp
            )
            roktEventRepository.submit(
                EventBatch.SignalLoadComplete,
                value.sessionId,
                value.pageContext.id,
                value.pageContext.name,
                eventEndTimestamp
            )

            val partnerDataInfo = PartnerDataInfo(
                executeId = executeId,
                viewName = viewName,
                attributes = attributes,
                timeStampedViewName = timeStampedViewName,
                partnerAppConfigMode = partnerAppConfigMode,
                partnerCacheConfig = partnerCacheConfig
            )

            // Only a non-null map replaces the shared typeface cache, so an execute without fonts
            // keeps whatever an earlier one set.
            if (fontTypefaces != null) {
                appProvider.fontFamilyStore.typefaceCache = fontTypefaces
            }
            executeUxHelper(
                partnerDataInfo = partnerDataInfo,
                plugins = value.plugins,
                sessionId = value.sessionId,
                placeholders = placeholders,
                partnerAppConfigMode = partnerAppConfigMode,
                callback = callbackReference
            )
            } catch (e: Exception) {
                // Timings go out in the background while the legacy engine receives the caught
                // exception as an Error result with no placeholders.
                scope.launch(block = sendErrorTimingsBlock(implementation = implementation))
                legacyExecute(
                    viewName = viewName,
                    attributes = attributes,
                    callback = callback,
                    viewPlaceholders = null,
                    experienceModel = Result.Error(e)
                )
            }
        }
    }
}

/**
 * The placements could not be mapped: the failure is reported to diagnostics, then the timings are
 * sent.
 */
private fun transformErrorBlock(
    implementation: RoktInternalImplementation,
): suspend CoroutineScope.() -> Unit = {
    with(implementation) {
        roktDiagnosticRepository.log(
            event = DiagnosticEventType.EXECUTE,
            message = "Error Transforming placements",
        )
        sendTimings()
    }
}

/**
 * Placement responses are drawn by the legacy engine, so their timings are sent once handed over.
 */
private fun placementsBlock(
    implementation: RoktInternalImplementation,
): suspend CoroutineScope.() -> Unit = {
    with(implementation) {
        sendTimings()
    }
}

/**
 * Launch block used by emit's catch; it only sends the collected timings.
 */
private fun sendErrorTimingsBlock(
    implementation: RoktInternalImplementation,
): suspend CoroutineScope.() -> Unit = {
    with(implementation) {
        sendTimings()
    }
}

/**
 * Placement responses go to the legacy engine's two-step execute, which takes the mapped
 * placements. The adapted callback is kept in legacyCallbacks like the other legacy paths do.
 */
private suspend fun RoktInternalImplementation.legacyExecute(
    viewName: String,
    attributes: Map<String, String>,
    callback: Rokt.RoktCallback?,
    viewPlaceholders: Map<String, WeakReference<WidgetLegacy>>?,
    experienceModel: Result<PlacementModel>,
    eventCallback: Rokt.RoktEventCallback? = null,
) {
    // The legacy engine is always called on the main dispatcher, whatever thread the collector
    // runs on.
    withContext<Unit>(mainDispatcher) {
        RoktLegacy.execute2Step(
            viewName,
            attributes,
            callback?.let { convertToLegacyCallback(it, viewName) }?.also { legacyCallbacks.add(it) },
            viewPlaceholders,
            // Without an event callback the engine's engagement events have no receiver.
            eventCallback?.let { LegacyExecute2StepEventCallback(it) } ?: RoktLegacy.RoktLegacyEventCallback { _, _ -> },
            experienceModel,
        )
    }
}

/**
 * Same hand-off as legacyExecute, but the event callback is required, so engagement events reach
 * it through LegacyExecute2StepEventCallback.
 */
private suspend fun RoktInternalImplementation.legacyExecute2Step(
    viewName: String,
    attributes: Map<String, String>,
    callback: Rokt.RoktCallback?,
    viewPlaceholders: Map<String, WeakReference<WidgetLegacy>>?,
    eventCallback: Rokt.RoktEventCallback,
    experienceModel: Result<PlacementModel>,
) {
    legacyExecute(viewName, attributes, callback, viewPlaceholders, experienceModel, eventCallback)
}
