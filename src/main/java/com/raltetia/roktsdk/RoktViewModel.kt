/*
 * Drives one placement's layout from loading to unload. A layout reaches handleSavedExperience in
 * one of two ways: the composable path observes the repository flow through handleSuccessResponse,
 * and the XML path reads a prefetched repository state. handleSavedExperience picks the plugin
 * whose id equals pluginId, records its instanceGuid-to-token pairs and publishes the serialized
 * response as the success state. UI events then come back through handleEvents and become effects
 * or notifications for the execute callback and the view's listeners. layoutModel and plugin are
 * lateinit fields set by that step, so the dismissal and attribute submissions depend on a layout
 * having been handled first.
 */
package com.raltetia.roktsdk

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import mvi.base.BaseViewModel
import com.raltetia.roktsdk.ui.LayoutCloseHandler
import app.di.TypedViewModelFactory
import diagnostics.DiagnosticEventType
import diagnostics.DiagnosticLevel
import data.events.EventAttribute
import data.events.EventBatch
import font.FontFamilyStore
import app.event.PlatformEvent
import app.event.UiEvent
import app.creative.UrlOpenMode
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import network.model.NetworkPluginV2
import network.model.PartnerExperienceResponse
import data.api.DataSource
import data.api.TimingsRepository
import data.api.Repository
import data.api.RequestSender
import savedstate.savedState
import io.FeatureFlags
import io.PluginViewState
import com.raltetia.roktsdk.handlePlatformEvents as sendPlatformEvents
import kotlinx.coroutines.flow.catch
import io.SdkInitState
import java.util.concurrent.atomic.AtomicBoolean

@Suppress("LongParameterList", "LargeClass", "TooManyFunctions")
internal class RoktViewModel internal constructor(
    internal val roktLayoutRepository: Repository,
    internal val eventRepository: DataSource,
    internal val roktDiagnosticRepository: RequestSender,
    internal val timingsRepository: TimingsRepository,
    private val roktSdkConfig: FeatureFlags,
    private val deviceConfigurationProvider: DeviceConfigurationProvider,
    internal val applicationStateRepository: ApplicationStateRepository,
    val partnerInfo: PartnerDataInfo,
    val pluginId: String,
    val fontFamilyStore: FontFamilyStore,
    private val roktEventCallback: Rokt.RoktEventCallback? = null,
    private val executeLifeCycleObserver: ExecuteLifeCycleObserver,
    private val ioDispatcher: CoroutineDispatcher,
    private val savedStateHandle: SavedStateHandle,
) : BaseViewModel<RoktSdkContract.Event, RoktSdkContract.SdkViewState, RoktSdkContract.Effect>(),
    LayoutCloseHandler {
    /**
     * Assigned only at the start of handleSavedExperience, even when the response has no plugins;
     * loadLayoutExperience treats it being initialized as "already loaded".
     */
    internal lateinit var layoutModel: PartnerExperienceResponse
    /**
     * The plugin whose id equals pluginId. sendTimingEvent checks that it is initialized before
     * reading it, but sendDismissEvent reads it directly.
     */
    internal lateinit var plugin: NetworkPluginV2
    /**
     * In the code here, only getSavedExperience assigns this, from prefetch. On the composable
     * path it keeps whatever value it already had, so the success state may carry a null view
     * state.
     */
    internal var pluginViewState: PluginViewState? = null
    /**
     * Empty until handleSavedExperience serializes a response with a non-empty outer layout
     * schema.
     */
    internal var experienceResponse = ""
    /**
     * Maps each instanceGuid to its token for the config, slots, creatives and response options. A
     * repeated guid overwrites the earlier token, and entries are never removed here.
     */
    internal val tokenMap = mutableMapOf<String, String>()
    internal val json = Json { }
    /**
     * These three flags are delegated to savedStateHandle, while isUnloadSent below is a plain
     * field.
     */
    private var isLoadEventSent: AtomicBoolean by savedStateHandle.savedState { AtomicBoolean(false) }
    private var isTimingsEventSent: AtomicBoolean by savedStateHandle.savedState { AtomicBoolean(false) }
    private var didSendFirstPositiveEvent: Boolean by savedStateHandle.savedState { false }
    /**
     * Lets sendUnload run only once. For example, if LayoutFailure arrives and then LayoutClosed,
     * only UNKNOWN reaches onUnload.
     */
    private var isUnloadSent = AtomicBoolean(false)
    internal val sentDiagnosticsMessages = mutableSetOf<String>()
    /**
     * Handed to the legacy event callback so that attributes it sends are routed to
     * sendAttributes.
     */
    private val roktEventHandler = Rokt.RoktEventHandler(::sendAttributes)

    init {
        // The observer is started before this instance is registered as closable, and both happen
        // once per view model.
        executeLifeCycleObserver.observe()
        // Rokt.close closes the layouts registered here.
        applicationStateRepository.addClosableReference(this)
    }

    /**
     * Looks up the callback through executeId each time. The result is null when there is no state
     * bag or the reference inside it yields nothing.
     */
    internal fun getEventsCallback(): Rokt.RoktCallback? = applicationStateRepository.getExecuteStateBag(partnerInfo.executeId)?.callback?.get()

    /**
     * Listeners are looked up fresh on every call, so listeners registered after this view model
     * was created still receive later events.
     */
    internal fun getRoktEventListeners() = applicationStateRepository.getAllEventListener(partnerInfo.viewName)

    override suspend fun handleEvents(event: RoktSdkContract.Event) {
        when (event) {
            RoktSdkContract.Event.ComposableInitialLoad -> {
                loadLayoutExperience()
            }
            // The XML path reuses a prefetched experience instead of observing the repository
            // flow.
            RoktSdkContract.Event.XmlInitialLoad -> {
                getSavedExperience()
            }
            is RoktSdkContract.Event.PlatformEventSelected -> {
                handlePlatformEvents(event.events)
            }
            is RoktSdkContract.Event.UxEventSelected -> {
                handleUxEvent(event.event)
            }
            is RoktSdkContract.Event.ViewStateChanged -> {
                // Forwards the converted view state to the repository together with the same view
                // name, attributes and cache config used for loading.
                roktLayoutRepository.track(
                    viewName = partnerInfo.viewName,
                    attributes = partnerInfo.attributes,
                    cacheConfig = partnerInfo.partnerCacheConfig,
                    viewState = event.viewState.toPluginViewState(),
                )
            }
        }
    }

    /**
     * Awaits prefetch and then reads the repository state. If that state is null, nothing further
     * happens: no layout and no unload.
     */
    private fun getSavedExperience() {
        safeLaunch {
            pluginViewState =
                roktLayoutRepository.prefetch(
                    viewName = partnerInfo.viewName,
                    attributes = partnerInfo.attributes,
                    cacheConfig = partnerInfo.partnerCacheConfig,
                    pluginId = pluginId,
                )

            roktLayoutRepository.state?.let {
                // Only layout experiences can be shown, anything else counts as no offers
                if (it.experienceTypeHeader == "layouts") {
                    // handleSavedExperience runs in its own child launch, so this block returns
                    // without waiting for it.
                    safeLaunch { handleSavedExperience(it) }
                } else {
                    // onUnload is called directly here, not through sendUnload, so isUnloadSent
                    // stays false.
                    getEventsCallback()?.onUnload(Rokt.UnloadReasons.NO_OFFERS)
                    getRoktEventListeners().forEach { event ->
                        event.onEvent(RoktEvent.PlacementFailure())
                    }
                }
            }
        }
    }

    private fun handlePlatformEvents(events: List<PlatformEvent>) {
        // This is the top-level function imported under an alias, which keeps it apart from this
        // private method of the same name.
        safeLaunch { sendPlatformEvents(events) }
    }

    private fun handlePositiveEngagement() {
        // Only the first positive engagement is reported. The flag is set after the callback and
        // every listener have been notified.
        if (!didSendFirstPositiveEvent) {
            roktEventCallback?.onEvent(Rokt.RoktEventType.FirstPositiveEngagement, roktEventHandler)
            getRoktEventListeners().forEach { event ->
                event.onEvent(
                    RoktEvent.FirstPositiveEngagement(
                        pluginId,
                        object : FulfillmentAttributes {
                            // Listeners get an adapter whose sendAttributes delegates to this view
                            // model, matching what roktEventHandler does for the callback.
                            override fun sendAttributes(attributes: Map<String, String>) {
                                this@RoktViewModel.sendAttributes(attributes)
                            }
                        },
                    ),
                )
            }
            didSendFirstPositiveEvent = true
        }
    }

    private fun handleUxEvent(event: UiEvent) {
        // Every event except OpenUrl, including those that fall to else, ends with its toEvent()
        // form being sent to all listeners below.
        when (event) {
            is UiEvent.LayoutFailure -> {
                setEffect { RoktSdkContract.Effect.CloseLayout }
                // A null event means listeners get no PlacementFailure here; they receive the
                // converted LayoutFailure at the end of the method instead.
                sendUnload(Rokt.UnloadReasons.UNKNOWN, null)
            }
            is UiEvent.LayoutCompleted -> {
                setEffect { RoktSdkContract.Effect.CloseLayout }
                sendUnload(Rokt.UnloadReasons.FINISHED, null)
            }
            is UiEvent.LayoutClosed -> {
                setEffect { RoktSdkContract.Effect.CloseLayout }
                sendUnload(Rokt.UnloadReasons.FINISHED, null)
            }
            is UiEvent.PositiveEngagement -> {
                handlePositiveEngagement()
            }
            is UiEvent.OpenUrl -> {
                setEffect { if (event.type == UrlOpenMode.Externally) RoktSdkContract.Effect.OpenUrlExternal(event) else RoktSdkContract.Effect.OpenUrlInternal(event) }
                // Returning early keeps OpenUrl from reaching the listeners.
                return
            }
            is UiEvent.LayoutInteractive -> {
                // compareAndSet makes onLoad and the timing post happen at most once, even if
                // LayoutInteractive is repeated.
                if (isLoadEventSent.compareAndSet(false, true)) {
                    getEventsCallback()?.onLoad()
                    sendTimingEvent()
                }
            }
            else -> {}
        }
        getRoktEventListeners().forEach {
            it.onEvent(event.toEvent())
        }
    }

    @Suppress("LongMethod")
    private suspend fun loadLayoutExperience() {
        // The init check comes before the loaded check, so an uninitialized SDK always reports
        // INIT_FAILED.
        if (roktSdkConfig.initStatus != SdkInitState.INITIALZED) {
            handleResponseFailure(Rokt.UnloadReasons.INIT_FAILED)
            return
        }

        // A repeat initial load after a layout was handled returns here without showing the
        // loading indicator again.
        if (::layoutModel.isInitialized) return

        getEventsCallback()?.onShouldShowLoadingIndicator()
        getRoktEventListeners().forEach {
            it.onEvent(RoktEvent.ShowLoadingIndicator)
        }

        safeLaunch {
            // Each emission of the flow is handled as a new success. catch only intercepts
            // failures thrown upstream of it, so an exception raised inside handleSuccessResponse
            // is not mapped to UNKNOWN here.
            roktLayoutRepository.observe(
                viewName = partnerInfo.viewName,
                attributes = partnerInfo.attributes,
                cacheConfig = partnerInfo.partnerCacheConfig,
                colorMode = deviceConfigurationProvider.getColorMode(partnerInfo.partnerAppConfigMode?.colorMode),
            ).catch { handleResponseFailure(Rokt.UnloadReasons.UNKNOWN) }
                .collect { handleSuccessResponse(it) }
        }
    }

    internal suspend fun handleSuccessResponse(experience: PartnerExperienceResponse) {
        // Timestamps are recorded before the layout is handled, and both steps run on
        // ioDispatcher.
        withContext(ioDispatcher) {
            captureEventTimeStamps(experience)
            handleSavedExperience(experience)
        }
    }

    internal suspend fun handleSavedExperience(experience: PartnerExperienceResponse): Unit =
        withContext(ioDispatcher) {
            layoutModel = experience
            if (!experience.plugins.isNullOrEmpty()) {
                experience.plugins?.let { plugins ->
                    val container = plugins.first { it.plugin.id == pluginId }
                    val networkPlugin = container.plugin
                    plugin = networkPlugin
                    val config = networkPlugin.config
                    tokenMap[config.instanceGuid] = config.token
                    config.slots.forEach { slot ->
                        tokenMap[slot.instanceGuid] = slot.token
                        slot.offer?.creative?.let { creative ->
                            tokenMap[creative.instanceGuid] = creative.token
                        }
                        slot.offer?.creative?.responseOptions?.forEach { option ->
                            tokenMap[option.instanceGuid] = option.token
                        }
                    }
                    // A plugin with an empty outer layout schema is reported through
                    // handleResponseFailure with reason UNKNOWN, and no success state is set.
                    if (config.outerLayoutSchema.isEmpty()) {
                        handleResponseFailure(Rokt.UnloadReasons.UNKNOWN)
                    } else {
                        // Only the plugin of this view is passed on when the response holds several
                        experienceResponse =
                            if ((experience.plugins?.size ?: 0) > 1) {
                                json.encodeToString(
                                    experience.copy(plugins = experience.plugins?.filter { it.plugin.id == pluginId }),
                                )
                            } else {
                                json.encodeToString(experience)
                            }
                        setSuccessState(
                            RoktSdkContract.SdkViewState(experienceResponse, pluginViewState?.toRoktViewState()),
                        )
                    }
                }
            } else {
                // NO_WIDGET also bypasses sendUnload, so it does not block a later unload.
                getEventsCallback()?.onUnload(Rokt.UnloadReasons.NO_WIDGET)
                getRoktEventListeners().forEach {
                    it.onEvent(RoktEvent.PlacementFailure())
                }
            }
        }

    internal fun reportCacheHit() {
        safeLaunchWithCatch {
            val message = "Cache hit for view - %s".format(partnerInfo.viewName)
            // The keys come from the cache attributes, or from the partner attributes when the
            // cache attributes are an empty map. With no cache config, both map values become the
            // string "null".
            val keys = partnerInfo.partnerCacheConfig?.cacheAttributes
                ?.ifEmpty { partnerInfo.attributes }
                ?.keys
            val extraMap =
                mapOf(
                    "cacheDuration" to partnerInfo.partnerCacheConfig?.cacheDurationInSeconds.toString(),
                    "cacheAttributeKeys" to keys.toString(),
                )
            roktDiagnosticRepository.log(
                DiagnosticEventType.CACHE_HIT,
                message,
                DiagnosticLevel.INFO,
                attributes = extraMap,
            )
        }
    }

    /**
     * Hides the loading indicator first, then unloads with the default PlacementFailure event for
     * listeners.
     */
    internal fun handleResponseFailure(failureReason: Rokt.UnloadReasons) {
        getEventsCallback()?.onShouldHideLoadingIndicator()
        getRoktEventListeners().forEach {
            it.onEvent(RoktEvent.HideLoadingIndicator)
        }
        sendUnload(failureReason)
    }

    internal fun sendUnload(
        unloadReasons: Rokt.UnloadReasons,
        event: RoktEvent? = RoktEvent.PlacementFailure(),
    ) {
        if (isUnloadSent.compareAndSet(false, true)) {
            // A null event skips the listeners, but onUnload is still sent.
            event?.let {
                getRoktEventListeners().forEach { eventListener ->
                    eventListener.onEvent(it)
                }
            }
            getEventsCallback()?.onUnload(unloadReasons)
        }
    }

    private fun sendTimingEvent() {
        // Timings are skipped for cached responses, before the plugin and layout are set, and
        // after they have been sent once.
        if (isTimingsEventSent.get() ||
            !::plugin.isInitialized ||
            !::layoutModel.isInitialized ||
            layoutModel.fromCache
        ) {
            return
        }

        // The flag is set before posting, so a post that fails is not retried from here.
        isTimingsEventSent.set(true)
        timingsRepository.setPlacementInteractiveTime()
        timingsRepository.setPlacementIdAndName(plugin.id, plugin.name)
        safeLaunchWithCatch {
            timingsRepository.postTimings()
        }
    }

    internal fun sendAttributes(attributes: Map<String, String>) {
        safeLaunch {
            // Attributes sent before any layout has been handled are dropped without notice.
            if (::layoutModel.isInitialized) {
                val eventAttributes =
                    attributes.map { (key, value) ->
                        EventAttribute(key = key, value = value)
                    }
                eventRepository.submit(
                    EventBatch.CaptureAttributes,
                    layoutModel.sessionId,
                    layoutModel.sessionId,
                    layoutModel.token,
                    time = layoutModel.pageContext.id,
                    elements = eventAttributes,
                )
            }
        }
    }

    /**
     * Clears, in the event repository, the hashes of events that were already sent, as recorded on
     * the cached experience.
     */
    internal fun restoreEvents() {
        safeLaunch {
            val experiences = roktLayoutRepository.load(partnerInfo.viewName, partnerInfo.attributes, partnerInfo.partnerCacheConfig)
            experiences?.let { eventRepository.clearKeys(it.sentEventHashes) }
        }
    }

    /**
     * Accepts null, in which case the page properties are set to null values.
     */
    internal fun captureEventTimeStamps(experienceResponse: PartnerExperienceResponse?) {
        timingsRepository.setExperiencesRequestEndTime()
        timingsRepository.setSelectionEndTime()
        timingsRepository.setPageProperties(
            experienceResponse?.sessionId,
            experienceResponse?.pageContext?.name,
            experienceResponse?.pageContext?.id,
        )
    }

    /**
     * Submits the dismissal against the plugin config's guid and token. It reads layoutModel and
     * plugin directly, so it expects a layout to have been handled.
     */
    private suspend fun sendDismissEvent(dismissReason: String) {
        eventRepository.submit(
            EventBatch.SignalDismissal,
            layoutModel.sessionId,
            plugin.config.instanceGuid,
            plugin.config.token,
            attributes =
                listOf(
                    EventAttribute(
                        key = KEY_INITIATOR,
                        value = dismissReason,
                    ),
                ),
        )
    }

    override fun closeLayout() {
        safeLaunch {
            sendDismissEvent(PARTNER_TRIGGERED)
            // The close effect is set only after the dismissal submission returns.
            setEffect { RoktSdkContract.Effect.CloseLayout }
        }
    }

    internal fun sendLoadEvents(layoutModel: PartnerExperienceResponse) {
        safeLaunchWithCatch {
            // Both timestamps come from the execute state bag and may be null. The start time is
            // used for Initialize and LoadStart, and the end time for LoadComplete.
            val startTimestamp =
                applicationStateRepository
                    .getExecuteStateBag(partnerInfo.executeId)
                    ?.eventStartTimestamp
            val loadTimestamp =
                applicationStateRepository
                    .getExecuteStateBag(partnerInfo.executeId)
                    ?.eventEndTimeStamp

            // The three signals are submitted in this order, and timings are posted after them.
            eventRepository.submit(
                EventBatch.SignalInitialize,
                layoutModel.sessionId,
                layoutModel.pageContext.id,
                layoutModel.pageContext.token,
                startTimestamp,
            )

            eventRepository.submit(
                EventBatch.SignalLoadStart,
                layoutModel.sessionId,
                layoutModel.pageContext.id,
                layoutModel.pageContext.token,
                startTimestamp,
            )

            eventRepository.submit(
                EventBatch.SignalLoadComplete,
                layoutModel.sessionId,
                layoutModel.pageContext.id,
                layoutModel.pageContext.token,
                loadTimestamp,
            )

            timingsRepository.postTimings()
        }
    }

    interface Factory : TypedViewModelFactory<RoktViewModel> {
        /**
         * Builds the view model with the SavedStateHandle that backs the persisted flags.
         */
        override fun create(savedStateHandle: SavedStateHandle): RoktViewModel
    }

    companion object {
        private const val KEY_INITIATOR = "initiator"
        private const val KEY_STACKTRACE = "stacktrace"
        private const val PARTNER_TRIGGERED = "PARTNER_TRIGGERED"
        private const val LOCATION_TARGET_ELEMENT_DOES_NOT_MATCH =
            "Plugin targetElementSelector does not match the location"
    }
}
