/*
 * Drives the SDK's init and execute flows and routes placement events to registered listeners and
 * callbacks. Init builds the dependency component, which injects the lateinit fields and makes
 * isInitCalled true, then starts an init job whose completion reports InitComplete. Execute waits
 * on that job when needed, stores an execute state bag and collects layout responses. Each
 * response goes either through executeUxHelper, which opens overlays or fills embedded
 * placeholders per plugin, or, for non-Android framework types, to the legacy engine with adapted
 * callbacks. Listeners registered before init wait in eventListeners and are handed to the
 * component; later ones go to the application state repository.
 */
package com.raltetia.roktsdk

import android.app.Activity
import android.app.Application
import android.graphics.Typeface
import androidx.lifecycle.Lifecycle
import com.raltetia.core.models.PartnerAppConfigMode
import com.raltetia.core.models.PartnerCacheConfig
import com.raltetia.roktsdk.Rokt.Environment
import com.raltetia.roktsdk.Rokt.RoktCallback
import com.raltetia.roktsdk.Rokt.RoktEventCallback
import com.raltetia.roktsdk.Rokt.RoktInitCallback
import com.raltetia.roktsdk.Rokt.SdkFrameworkType
import com.raltetia.roktsdk.Rokt.UnloadReasons
import com.raltetia.roktsdk.RoktEvent.FirstPositiveEngagement
import com.raltetia.roktsdk.RoktEvent.HideLoadingIndicator
import com.raltetia.roktsdk.RoktEvent.InitComplete
import com.raltetia.roktsdk.RoktEvent.OfferEngagement
import com.raltetia.roktsdk.RoktEvent.PlacementClosed
import com.raltetia.roktsdk.RoktEvent.PlacementCompleted
import com.raltetia.roktsdk.RoktEvent.PlacementFailure
import com.raltetia.roktsdk.RoktEvent.PlacementInteractive
import com.raltetia.roktsdk.RoktEvent.PlacementReady
import com.raltetia.roktsdk.RoktEvent.PositiveEngagement
import com.raltetia.roktsdk.RoktEvent.ShowLoadingIndicator
import com.raltetia.roktsdk.RoktLegacy.RoktLegacyCallback
import com.raltetia.roktsdk.RoktLegacy.RoktLegacyEventHandler
import com.raltetia.roktsdk.di.application.AppProvider
import com.raltetia.roktsdk.di.application.DaggerApplicationComponent
import com.raltetia.roktsdk.ui.overlay.RoktModalActivity
import app.di.SdkComponentImpl
import data.api.RequestSender
import data.api.DomainMapper
import data.api.DataSource
import data.api.Repository
import data.api.TimingsRepository
import diagnostics.DiagnosticEventType
import diagnostics.DiagnosticLevel
import data.events.EventBatch
import io.ColorMode
import io.FeatureFlags
import io.SdkInitState
import io.PartnerAppConfig
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import result.Result
import module.SdkComponentDependencies
import network.model.LayoutDisplayPreset
import network.model.NetworkPluginContainerV2
import network.model.PartnerExperienceResponse
import io.ExperiencesViewState

/**
 * Listener keys containing this text receive InitComplete when the init job finishes, because the
 * completion handler matches keys by substring.
 */
internal const val DEFAULT_ROKT_INIT_EVENT = "DEFAULT_ROKT_INIT_EVENT"
private const val DEFAULT_VIEW_NAME = "DEFAULT_VIEW_NAME"
private const val API_BASE_URL_STAGE = "https://mobile-api.stage.vendor.example"
private const val API_BASE_URL_DEMO = "https://mobile-api-demo.vendor.example"
private const val API_BASE_URL_PROD = "https://mobile-api.vendor.example"

/**
 * Durations from 1 to 5400 seconds are kept, and any other value falls back to 5400: 300 stays
 * 300, while 0 or 6000 become 5400. Missing cache attributes become an empty map.
 */
fun CacheConfig.toPartnerCacheConfig(): PartnerCacheConfig {
    val duration = cacheDurationInSeconds
        .takeIf { it in 1L..<5401L }
        ?: 5400L

    val attributes = cacheAttributes ?: emptyMap()

    return PartnerCacheConfig(duration, attributes)
}

/**
 * Key of global listeners. It holds the init-event key, so global listeners also get InitComplete.
 */
internal const val DEFAULT_ROKT_EVENT_ID = DEFAULT_ROKT_INIT_EVENT

/**
 * Listener key of one registration: the view name (matched by substring) plus its timestamp.
 */
internal fun getTimeStampedViewName(viewName: String, timeStamp: String): String = "${viewName}_$timeStamp"

internal class RoktInternalImplementation {

    /**
     * Read by getApiBaseUrl and getTestEnvironmentHeader only when initializeAppProvider builds
     * the component, so it must be set before init to affect the new engine.
     */
    internal var environment: Rokt.Environment? = null
        private set
    /**
     * Any value other than Android sends execute responses to the legacy engine instead of
     * executeUxHelper; the value is also reported as a string in the app config at init.
     */
    private var frameworkType: Rokt.SdkFrameworkType = Rokt.SdkFrameworkType.Android
    /**
     * Listeners registered before the SDK is initialised, keyed by timestamped view name. The same
     * map is given to the component factory, and init completion and the not-initialised failure
     * paths scan it by substring.
     */
    private var eventListeners =
        mutableMapOf<String, RoktEventListener>()

    /**
     * Holds a strong reference to each adapter handed to the legacy engine; one is appended on
     * every legacy execute in this document.
     */
    internal val legacyCallbacks: ArrayList<RoktLegacyCallback> = arrayListOf()

    @Inject
    internal lateinit var roktSdkConfig: FeatureFlags

    @Inject
    internal lateinit var roktEventRepository: DataSource

    @Inject
    internal lateinit var initRequestHandler: InitRequestHandler

    @Inject
    internal lateinit var roktLayoutRepository: Repository

    @Inject
    internal lateinit var applicationStateRepository: ApplicationStateRepository

    @Inject
    internal lateinit var deviceConfigurationProvider: DeviceConfigurationProvider

    @Inject
    @Named("main")
    internal lateinit var mainDispatcher: CoroutineDispatcher

    @Inject
    @Named("io")
    internal lateinit var ioDispatcher: CoroutineDispatcher

    @Inject
    internal lateinit var roktCoroutineApplicationScope: CoroutineScope

    @Inject
    internal lateinit var timingsRepository: TimingsRepository

    @Inject
    internal lateinit var domainMapper: DomainMapper

    @Inject
    internal lateinit var roktDiagnosticRepository: RequestSender

    @Inject
    internal lateinit var activityLifeCycleObserver: ActivityLifeCycleObserver

    /**
     * Set to the built component in initializeAppProvider; its initialisation, together with that
     * of roktSdkConfig, is what isInitCalled checks.
     */
    lateinit var appProvider: AppProvider
        private set
    /**
     * Latest init coroutine. Execute joins it while it is still active and the SDK is not yet
     * initialised.
     */
    private var initJob: Job? = null
    private var lastExecuteId = 0L

    @Synchronized
    private fun nextExecuteId(): String {
        lastExecuteId = maxOf(System.currentTimeMillis(), lastExecuteId + 1)
        return lastExecuteId.toString()
    }

    /**
     * True only once init has completed and execute has stored a state bag under this id.
     */
    internal fun isExecuteSuccess(executeId: String): Boolean =
        isSdkInitialised && applicationStateRepository.getExecuteStateBag(executeId) != null

    /**
     * Checks the lateinit fields themselves rather than a flag, so it turns true as soon as the
     * component injects this instance, before the init request finishes.
     */
    internal val isInitCalled: Boolean
        get() = ::appProvider.isInitialized && ::roktSdkConfig.isInitialized

    /**
     * Also requires the feature flags to report the initialised status; the isInitCalled check
     * comes first so the lateinit field is never read while unset.
     */
    internal val isSdkInitialised: Boolean
        get() = isInitCalled && roktSdkConfig.initStatus == SdkInitState.INITIALZED

    /**
     * Builds the component synchronously, then runs the init request on the main dispatcher. The
     * legacy engine is initialised for each value the init flow emits.
     */
    internal fun init(
        roktTagId: String,
        appVersion: String,
        activity: Activity,
        fontPostScriptNames: Set<String> = emptySet(),
        fontFilePathMap: Map<String, String> = emptyMap(),
        callback: RoktInitCallback? = null,
    ) {
        val application = activity.application

        initializeAppProvider(
            application = application,
            appConfig = PartnerAppConfig(
                clientPackageName = activity.application.packageName,
                appVersion = appVersion,
                roktTagId = roktTagId,
                frameworkType = frameworkType.getFrameworkTypeString(),
            ),
            fontFilePathMap = fontFilePathMap,
        )

        // The start time is recorded only after the component exists, because timingsRepository is
        // injected by initializeAppProvider.
        timingsRepository.setInitStartTime()

        initJob = roktCoroutineApplicationScope.launch(mainDispatcher) {
            initRequestHandler.init(fontPostScriptNames, fontFilePathMap).collect {
                RoktLegacy.init(roktTagId, appVersion, activity)
            }
        }

        // Runs on success, failure or cancellation. Init counts as successful only if no error
        // ended the job and the SDK reports itself initialised, so listeners and the callback
        // otherwise get false.
        initJob?.invokeOnCompletion { error ->
            timingsRepository.setInitEndTime()

            val isInitSuccess = isSdkInitialised && error == null
            // Only pre-init listeners in eventListeners are notified here; global listeners
            // qualify because their key is built from DEFAULT_ROKT_EVENT_ID.
            eventListeners.filter { it.key.contains("DEFAULT_ROKT_INIT_EVENT") }.forEach { listener ->
                listener.value.onEvent(InitComplete(isInitSuccess))
            }
            callback?.onInitComplete(isInitSuccess)
        }

        // Stored weakly so the SDK does not keep the activity alive. Execute fails with
        // INIT_FAILED whenever this reference is empty.
        applicationStateRepository.currentActivity = WeakReference(activity)
    }

    /**
     * Same sequence as the activity overload but stores no current activity, so execute fails with
     * INIT_FAILED until applicationStateRepository.currentActivity holds a live activity.
     */
    internal fun init(
        roktTagId: String,
        appVersion: String,
        application: Application,
        fontPostScriptNames: Set<String> = emptySet(),
        fontFilePathMap: Map<String, String> = emptyMap(),
        callback: RoktInitCallback? = null,
    ) {
        initializeAppProvider(
            application = application,
            appConfig = PartnerAppConfig(
                clientPackageName = application.packageName,
                appVersion = appVersion,
                roktTagId = roktTagId,
                frameworkType = frameworkType.getFrameworkTypeString(),
            ),
            fontFilePathMap = fontFilePathMap,
        )

        timingsRepository.setInitStartTime()

        initJob = roktCoroutineApplicationScope.launch(mainDispatcher) {
            initRequestHandler.init(fontPostScriptNames, fontFilePathMap).collect {
                RoktLegacy.init(roktTagId, appVersion, application)
            }
        }

        initJob?.invokeOnCompletion { error ->
            timingsRepository.setInitEndTime()

            val isInitSuccess = isSdkInitialised && error == null
            eventListeners.filter { it.key.contains("DEFAULT_ROKT_INIT_EVENT") }.forEach { listener ->
                listener.value.onEvent(InitComplete(isInitSuccess))
            }
            callback?.onInitComplete(isInitSuccess)
        }
    }

    /**
     * Public overload that requires both callbacks and forwards to execute without a timestamped
     * view name.
     */
    @JvmOverloads
    fun execute2Step(
        viewName: String,
        attributes: Map<String, String>? = null,
        callback: RoktCallback,
        placeholders: Map<String, WeakReference<Widget>>? = null,
        roktEventCallback: RoktEventCallback,
        fontTypefaces: Map<String, WeakReference<Typeface>>? = null,
        config: RoktConfig? = null,
    ) = execute(
        viewName,
        attributes,
        callback,
        placeholders,
        roktEventCallback,
        fontTypefaces,
        config = config,
    )

    internal fun execute(
        viewName: String,
        attributes: Map<String, String>?,
        callback: RoktCallback? = null,
        placeholders: Map<String, WeakReference<Widget>>? = null,
        eventCallback: RoktEventCallback? = null,
        fontTypefaces: Map<String, WeakReference<Typeface>>? = null,
        timeStampedViewName: String? = null,
        config: RoktConfig? = null,
    ) {
        // Held weakly so a pending execute does not keep the caller's callback alive; if it is
        // gone when a result arrives, callback notifications are skipped.
        val callbackReference: WeakReference<RoktCallback>? = callback?.let { WeakReference(it) }

        // Init needs to be called before the execute method can be called
        if (!isInitCalled) {
            // Failure is reported synchronously, before any coroutine starts, and listeners are
            // matched only in the pre-init map by view-name substring.
            callbackReference?.get()?.onUnload(UnloadReasons.INIT_FAILED)
            val matchedListeners = eventListeners.filter { it.key.contains(viewName) }
            matchedListeners.forEach { listener ->
                listener.value.onEvent(PlacementFailure())
            }
            return
        }

        // Both selection stamps are taken at this moment, one right after the other.
        timingsRepository.setSelectionStartTime()
        timingsRepository.setSelectionEndTime()

        // Init is called, we can continue with the execute
        roktCoroutineApplicationScope.launch(mainDispatcher) {
            // Waits for a running init, so an execute issued right after init is not rejected; if
            // init has already ended without success, this falls through to the failure branch.
            if (!isSdkInitialised && initJob?.isActive == true) {
                initJob?.join()
            }

            // Reached when init failed or no live activity is stored. Page timings are cleared and
            // sent in a child coroutine; then the callback, the pre-init listeners and diagnostics
            // are told, using the status message from the feature flags.
            if (!isSdkInitialised || applicationStateRepository.currentActivity.get() == null) {
                timingsRepository.resetPageTimings()
                launch {
                    sendTimings()
                }
                callbackReference?.get()?.onUnload(UnloadReasons.INIT_FAILED)
                eventListeners.filter { it.key.contains(viewName) }.forEach { listener ->
                    listener.value.onEvent(PlacementFailure())
                }
                roktDiagnosticRepository.log(
                    event = DiagnosticEventType.NOT_INITIALIZED,
                    message = roktSdkConfig.initStatus.message(),
                    severity = DiagnosticLevel.INFO,
                )
                return@launch
            }

            // The id is the wall-clock time in milliseconds, moved forward when needed so each
            // execute gets its own. It keys the state bag and is passed on to overlays and
            // embedded widgets.
            val executeId = nextExecuteId()
            // Stored before any response is collected, because later lookups by this id, such as
            // updateEventEndTimestamp and isExecuteSuccess, depend on it.
            applicationStateRepository.addExecuteStateBag(
                executeId,
                viewName,
                attributes.orEmpty(),
                callbackReference,
                placeholders,
                eventCallback,
            )

            // Built only when the config sets a color mode or the edge-to-edge flag. For example,
            // edgeToEdgeDisplay true with no color mode gives SYSTEM and true, while a config with
            // neither set gives null.
            val partnerAppConfigMode = if (
                config != null && (config.colorMode != null || config.edgeToEdgeDisplay != null)
            ) {
                val colorMode = when (config.colorMode) {
                    RoktConfig.ColorMode.LIGHT -> ColorMode.LIGHT
                    RoktConfig.ColorMode.DARK -> ColorMode.DARK
                    else -> ColorMode.SYSTEM
                }
                PartnerAppConfigMode(
                    colorMode = colorMode,
                    edgeToEdgeDisplay = config.edgeToEdgeDisplay ?: false,
                )
            } else {
                null
            }

            // Null when no config or cache config is given. The same value goes to observe and
            // into PartnerDataInfo for later fetches.
            val cacheConfig = config?.cacheConfig?.toPartnerCacheConfig()
            // The device configuration provider resolves the color mode from the partner's choice,
            // which is null when no mode was configured.
            roktLayoutRepository.observe(
                viewName,
                attributes,
                cacheConfig,
                deviceConfigurationProvider.getColorMode(partnerAppConfigMode?.colorMode),
            )
                .onEach { experienceResponse ->
                    // capture the timestamps immediately
                    captureEventTimeStamps(experienceResponse)
                }.catch {
                    // Any upstream error ends collection for this execute. It is reported as an
                    // UNKNOWN unload and as a PlacementFailure to repository listeners of the
                    // view, not to the pre-init map.
                    callbackReference?.get()?.onUnload(UnloadReasons.UNKNOWN)
                    applicationStateRepository.getAllEventListener(viewName).forEach { listener ->
                        listener.onEvent(PlacementFailure())
                    }
                }.collect { experienceResponse ->
                    experienceResponse?.let {
                        val partnerDataInfo = PartnerDataInfo(
                            viewName = viewName,
                            executeId = executeId,
                            attributes = attributes.orEmpty(),
                            timeStampedViewName = timeStampedViewName,
                            partnerCacheConfig = cacheConfig,
                            fontTypefaces = fontTypefaces,
                        )
                        // Android responses go through executeUxHelper. Other framework types pass
                        // the mapped layout to the legacy engine after transformWidgets attaches
                        // each live placeholder's view.
                        if (frameworkType == Rokt.SdkFrameworkType.Android) {
                            executeUxHelper(
                                partnerDataInfo,
                                it.plugins,
                                it.sessionId,
                                placeholders,
                                partnerAppConfigMode,
                                callbackReference,
                            )
                        } else {
                            // If the framework type is not Android, we will treat it as a legacy execute
                            legacyExecute2Step(
                                viewName,
                                attributes,
                                callback,
                                transformWidgets(placeholders),
                                eventCallback,
                                domainMapper.transformLayoutToDomainModel(it),
                            )
                        }
                    }
                }
        }
    }

    /**
     * Called both in the execute flow's onEach and again in ExecuteCollector.emit; a null response
     * records null page properties.
     */
    internal fun captureEventTimeStamps(experienceResponse: PartnerExperienceResponse?) {
        // Resetting before recording means each response's session, page id and page instance
        // replace those of any earlier response.
        timingsRepository.resetPageTimings()
        timingsRepository.setPageProperties(
            experienceResponse?.sessionId,
            experienceResponse?.pageContext?.name,
            experienceResponse?.pageContext?.id,
        )
    }

    /**
     * Load, unload and loading-indicator calls go straight to the partner callback, which the
     * adapter holds strongly. Engagement and placement lifecycle calls become RoktEvents for every
     * repository listener of viewName.
     */
    internal fun convertToLegacyCallback(callback: RoktCallback, viewName: String): RoktLegacyCallback {
        return object : RoktLegacyCallback {
            override fun onLoad() {
                callback.onLoad()
            }

            override fun onUnload(reason: RoktLegacy.UnloadReasons) {
                // Relies on both enums sharing constant names, since valueOf throws
                // IllegalArgumentException for any name it lacks.
                callback.onUnload(UnloadReasons.valueOf(reason.name))
            }

            override fun onShouldShowLoadingIndicator() {
                callback.onShouldShowLoadingIndicator()
            }

            override fun onShouldHideLoadingIndicator() {
                callback.onShouldHideLoadingIndicator()
            }

            override fun onFirstPositiveEngagement(
                id: String,
                roktEventHandler: RoktLegacyEventHandler,
            ) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(FirstPositiveEngagement(id, FirstPositiveEngagementHandler(roktEventHandler)))
                }
            }

            override fun onPlacementInteractive(id: String) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(PlacementInteractive(id))
                }
            }

            override fun onPositiveEngagement(id: String) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(PositiveEngagement(id))
                }
            }

            override fun onPlacementReady(id: String) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(PlacementReady(id))
                }
            }

            override fun onPlacementClosed(id: String) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(PlacementClosed(id))
                }
            }

            override fun onPlacementCompleted(id: String) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(PlacementCompleted(id))
                }
            }

            override fun onPlacementFailure(id: String?) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(PlacementFailure(id))
                }
            }

            override fun onOfferEngagement(id: String) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(OfferEngagement(id))
                }
            }
        }
    }

    /**
     * Handles one response's plugins in order. Each plugin's failure is reported on its own and
     * does not stop the rest, and the layout is fetched once at the end only if at least one
     * overlay or embedded view was started.
     */
    internal suspend fun executeUxHelper(
        partnerDataInfo: PartnerDataInfo,
        plugins: List<NetworkPluginContainerV2>?,
        sessionId: String?,
        placeholders: Map<String, WeakReference<Widget>>?,
        partnerAppConfigMode: PartnerAppConfigMode?,
        callback: WeakReference<RoktCallback>? = null,
    ) {
        // A missing or empty plugin list fails the whole placement with NO_WIDGET. The block below
        // then has nothing to iterate, so no fetch happens.
        if (plugins.isNullOrEmpty()) {
            sendTimings()
            callback?.get()?.onUnload(UnloadReasons.NO_WIDGET)
            applicationStateRepository
                .getAllEventListener(partnerDataInfo.viewName)
                .forEach { listener ->
                    listener.onEvent(PlacementFailure())
                }
        }

        plugins?.let { layoutPlugin ->
            var showLoading = false

            layoutPlugin.forEach { pluginContainer ->
                val plugin = pluginContainer.plugin.config
                // A load-start signal is submitted for every plugin before its display preset is
                // checked, so plugins that fail are signalled too.
                roktEventRepository.submit(
                    EventBatch.SignalLoadStart,
                    sessionId.orEmpty(),
                    plugin.instanceGuid,
                    plugin.token,
                )
                val displayPreset = plugin.displayPreset
                val pluginId = pluginContainer.plugin.id
                val target = pluginContainer.plugin.targetElementSelector

                when {
                    displayPreset == null -> {
                        handlePluginFailure(
                            callback,
                            partnerDataInfo.viewName,
                            pluginId,
                            sessionId,
                            "No valid display preset",
                            UnloadReasons.UNKNOWN,
                        )
                    }

                    // Overlay presets open RoktModalActivity from the stored activity, with
                    // fullScreen true only for FullScreen; BottomSheet passes false.
                    displayPreset == LayoutDisplayPreset.FullScreen ||
                        displayPreset == LayoutDisplayPreset.BottomSheet -> {
                        val activity = applicationStateRepository.currentActivity.get()
                        if (activity != null) {
                            RoktModalActivity.startActivity(
                                activity,
                                partnerDataInfo.copy(
                                    fullScreen = displayPreset == LayoutDisplayPreset.FullScreen,
                                ),
                                pluginId,
                            )
                            showLoading = true
                        } else {
                            handlePluginFailure(
                                callback,
                                partnerDataInfo.viewName,
                                pluginId,
                                sessionId,
                                "No current activity to display Overlay Activity",
                                UnloadReasons.UNKNOWN,
                            )
                        }
                    }

                    else -> {
                        // Other presets look up the placeholder whose key equals the plugin's
                        // target selector. A missing key and a collected widget both count as no
                        // placeholder.
                        when (val widget = placeholders?.get(target)?.get()) {
                            null -> {
                                handlePluginFailure(
                                    callback,
                                    partnerDataInfo.viewName,
                                    pluginId,
                                    sessionId,
                                    "No matching embedded placeholder",
                                    UnloadReasons.UNKNOWN_PLACEHOLDER,
                                )
                            }

                            else -> {
                                widget.addViewV2(
                                    partnerDataInfo.viewName,
                                    partnerDataInfo.executeId,
                                    pluginId,
                                    target,
                                    partnerDataInfo.attributes,
                                    partnerDataInfo.timeStampedViewName,
                                    partnerAppConfigMode,
                                    partnerDataInfo.partnerCacheConfig,
                                )
                                showLoading = true
                            }
                        }
                    }
                }
            }
            // For example, with one overlay started and one plugin lacking a placeholder, the
            // partner sees UNKNOWN_PLACEHOLDER, yet fetch still runs for the overlay.
            if (showLoading) {
                roktLayoutRepository.fetch(
                    partnerDataInfo.viewName,
                    partnerDataInfo.attributes,
                    partnerDataInfo.partnerCacheConfig,
                )
            }
        }
    }

    /**
     * Reloads the cached layout and passes its recorded sent-event hashes to clearKeys, then logs
     * a cache-hit diagnostic.
     */
    internal suspend fun handleExperienceCache(
        viewName: String,
        attributes: Map<String, String>?,
        partnerCacheConfig: PartnerCacheConfig?,
    ) {
        roktLayoutRepository.load(viewName, attributes, partnerCacheConfig)?.let {
            roktEventRepository.clearKeys(it.sentEventHashes)
        }

        // Cache attributes win over the request attributes unless they are empty
        val cacheAttributeKeys = partnerCacheConfig?.cacheAttributes
            ?.ifEmpty { attributes }
            ?.keys
        // For example, if the cache attributes are empty and the request attributes have the keys
        // email and country, cacheAttributeKeys is logged as [email, country]. With no cache
        // config, both attributes are logged as the text null.
        roktDiagnosticRepository.log(
            event = DiagnosticEventType.CACHE_HIT,
            message = String.format("Cache hit for view - %s", viewName),
            severity = DiagnosticLevel.INFO,
            attributes = mapOf(
                "cacheDuration" to partnerCacheConfig?.cacheDurationInSeconds.toString(),
                "cacheAttributeKeys" to cacheAttributeKeys.toString(),
            ),
        )
    }

    /**
     * Steps run in this order: timings, partner unload, a listener failure carrying the plugin id,
     * then an EXECUTE diagnostic. The session id is attached only when it is known.
     */
    private suspend fun handlePluginFailure(
        callback: WeakReference<RoktCallback>?,
        viewName: String,
        pluginId: String,
        sessionId: String?,
        callStack: String,
        unloadReasons: UnloadReasons,
    ) {
        sendTimings()
        callback?.get()?.onUnload(unloadReasons)
        applicationStateRepository
            .getAllEventListener(viewName)
            .forEach { listener ->
                listener.onEvent(PlacementFailure(pluginId))
            }

        roktDiagnosticRepository.log(
            event = DiagnosticEventType.EXECUTE,
            message = callStack,
            attributes = sessionId?.let { mapOf("sessionId" to it) },
        )
    }

    private fun initializeAppProvider(
        application: Application,
        appConfig: PartnerAppConfig,
        fontFilePathMap: Map<String, String>,
    ) {
        val sdkComponent = SdkComponentImpl(application, fontFilePathMap)
        DaggerApplicationComponent.factory().create(
            sdkComponent,
            SdkComponentDependencies(
                sdkComponent,
                appConfig,
                getApiBaseUrl(),
                getTestEnvironmentHeader(),
            ),
            eventListeners,
        ).apply {
            inject(this@RoktInternalImplementation)
            appProvider = this
        }
        // The observer is stopped and then started again on the application, so each init rebinds
        // it.
        activityLifeCycleObserver.apply {
            stopObserving(application)
            startObserving(application)
        }
    }

    /**
     * The when is exhaustive, so a new framework type needs a string here and a mapping in
     * setFrameworkType before the code compiles.
     */
    private fun SdkFrameworkType.getFrameworkTypeString(): String {
        return when (this) {
            SdkFrameworkType.Android -> "android"
            SdkFrameworkType.Cordova -> "cordova"
            SdkFrameworkType.Flutter -> "flutter"
            SdkFrameworkType.ReactNative -> "reactNative"
            SdkFrameworkType.Maui -> "maui"
        }
    }

    /**
     * Gives layouts for TestDcui or an unset environment, and placements for every other
     * environment.
     */
    private fun getTestEnvironmentHeader(): String =
        when (environment) {
            null, Rokt.Environment.TestDcui -> "layouts"
            else -> "placements"
        }

    /**
     * An unset environment uses the production host, and Custom uses its own url.
     */
    private fun getApiBaseUrl(): String =
        when (val env = environment) {
            Rokt.Environment.Prod, null -> "https://mobile-api.raltetia.com"
            Rokt.Environment.ProdDemo -> "https://mobile-api-demo.raltetia.com"
            Rokt.Environment.Stage -> "https://mobile-api.stage.raltetia.com"
            Rokt.Environment.Test, Rokt.Environment.TestDcui -> ""
            is Rokt.Environment.Custom -> env.url
        }

    /**
     * After init, the listener goes to the repository and any lifecycle is recorded under the same
     * key. Before init, the listener waits in eventListeners and any lifecycle passed in is not
     * kept.
     */
    internal fun registerRoktEventListener(
        roktEventListener: RoktEventListener,
        timeStampedViewName: String,
        lifecycle: Lifecycle? = null,
    ) {
        if (isSdkInitialised) {
            applicationStateRepository.addEventListener(
                timeStampedViewName,
                roktEventListener,
            )
            lifecycle?.let {
                applicationStateRepository.tempLifecycleMap[timeStampedViewName] = it
            }
        } else {
            // By adding the listener to the map, it will be added to the applicationStateRepository after init is called
            eventListeners[timeStampedViewName] = roktEventListener
        }
    }

    /**
     * The local map entry is removed in either state, so a listener registered before init and
     * removed after it is cleared from both places.
     */
    internal fun unregisterRoktEventListener(timeStampedViewName: String) {
        if (isSdkInitialised) {
            applicationStateRepository.removeEventListeners(timeStampedViewName)
        }
        eventListeners.remove(timeStampedViewName)
    }

    /**
     * runCatching swallows every failure from postTimings, including cancellation, so a timing send
     * never aborts the execute path that awaits it.
     */
    internal suspend fun sendTimings() {
        roktCoroutineApplicationScope.runCatching {
            timingsRepository.postTimings()
        }
    }

    /**
     * Runs legacyExecute on the main dispatcher; execute uses it for non-Android framework types.
     */
    private suspend fun legacyExecute2Step(
        viewName: String,
        attributes: Map<String, String>?,
        callback: RoktCallback?,
        placeholders: Map<String, WeakReference<WidgetLegacy>>?,
        roktEventCallback: RoktEventCallback?,
        experienceModel: Result<ExperiencesViewState>?,
    ) {
        withContext(mainDispatcher) {
            legacyExecute(
                viewName,
                attributes,
                callback,
                placeholders,
                experienceModel,
            )
        }
    }

    /**
     * Every call registers an adapter: the partner callback's adapter when a callback is given,
     * otherwise a default that sends loading and engagement events only to listeners of viewName.
     */
    internal fun legacyExecute(
        viewName: String,
        attributes: Map<String, String>?,
        callback: RoktCallback?,
        placeholders: Map<String, WeakReference<WidgetLegacy>>?,
        experienceModel: Result<ExperiencesViewState>?,
    ) {
        RoktLegacy.execute(
            viewName,
            attributes,
            if (callback != null) {
                convertToLegacyCallback(callback, viewName).also { legacyCallbacks.add(it) }
            } else {
                getDefaultLegacyCallback(viewName).also { legacyCallbacks.add(it) }
            },
            placeholders,
            experienceModel,
        )
    }

    /**
     * For each placeholder whose widget is still alive, it calls addView and maps the key to that
     * widget's legacy widget. For example, one live and one collected entry give a one-entry map,
     * and no live entries give null.
     */
    internal fun transformWidgets(
        placeholders: Map<String, WeakReference<Widget>>?,
    ): Map<String, WeakReference<WidgetLegacy>>? {
        return mutableMapOf<String, WeakReference<WidgetLegacy>>().apply {
            placeholders?.forEach { (key, value) ->
                value.get()?.let {
                    it.addView()
                    put(key, WeakReference(it.widget))
                }
            }
        }.takeIf { it.isNotEmpty() }
    }

    /**
     * Does nothing when no bag exists for the id, and ExecuteCollector then reads a null end
     * timestamp.
     */
    internal fun updateEventEndTimestamp(executeId: String) {
        applicationStateRepository.getExecuteStateBag(executeId)?.let {
            it.eventEndTimeStamp = System.currentTimeMillis()
        }
    }

    /**
     * Closes any Rokt overlays in the current activity that is being shown by
     * the SDK.
     */
    internal fun close() = applicationStateRepository.closeOverlays()

    /**
     * Each collection registers its own listener under a key built from the view name, or the
     * global id, plus the current time in milliseconds, and removes it under the same key when the
     * collector cancels.
     */
    internal fun events(
        viewName: String = "",
        isGlobal: Boolean = false,
    ): Flow<RoktEvent> = callbackFlow {
        val timeStampedViewName = System.currentTimeMillis().toString()
        val listener = object : RoktEventListener {
            override fun onEvent(event: RoktEvent) {
                // trySend never suspends the emitting thread; if the channel cannot take the
                // event, the event is dropped rather than blocking the sender.
                trySend(event)
            }
        }

        // Global keys contain the init-event text, so a global listener registered before init
        // also receives InitComplete.
        if (isGlobal) {
            registerRoktEventListener(
                listener,
                getTimeStampedViewName(
                    DEFAULT_ROKT_EVENT_ID,
                    timeStampedViewName,
                ),
            )
        } else {
            registerRoktEventListener(
                listener,
                getTimeStampedViewName(
                    viewName,
                    timeStampedViewName,
                ),
            )
        }

        // Keeps the flow open until the collector cancels. The key is rebuilt from the same
        // captured time, so it matches the one registered.
        awaitClose {
            if (isGlobal) {
                unregisterRoktEventListener(
                    getTimeStampedViewName(
                        DEFAULT_ROKT_EVENT_ID,
                        timeStampedViewName,
                    ),
                )
            } else {
                unregisterRoktEventListener(
                    getTimeStampedViewName(
                        viewName,
                        timeStampedViewName,
                    ),
                )
            }
        }
    }

    /**
     * Updates both engines, with TestDcui mapped to the legacy Test environment. The new engine
     * reads the stored value only when init builds the component.
     */
    internal fun setEnvironment(environment: Environment) {
        this.environment = environment
        RoktLegacy.setEnvironment(
            when (environment) {
                Environment.Prod -> RoktLegacy.Environment.Prod
                Environment.ProdDemo -> RoktLegacy.Environment.ProdDemo
                Environment.Stage -> RoktLegacy.Environment.Stage
                Environment.Test -> RoktLegacy.Environment.Test
                Environment.TestDcui -> RoktLegacy.Environment.Test
                is Environment.Custom -> RoktLegacy.Environment.Custom(environment.url)
            },
        )
    }

    /**
     * Also decides the execute path, since only Android keeps executeUxHelper. The framework
     * string sent in the app config is taken at init, so this call should come before init for
     * that string to match.
     */
    fun setFrameworkType(frameworkType: SdkFrameworkType) {
        this.frameworkType = frameworkType
        RoktLegacy.setFrameworkType(
            when (frameworkType) {
                SdkFrameworkType.Android -> RoktLegacy.SdkFrameworkType.Android
                SdkFrameworkType.Cordova -> RoktLegacy.SdkFrameworkType.Cordova
                SdkFrameworkType.Flutter -> RoktLegacy.SdkFrameworkType.Flutter
                SdkFrameworkType.ReactNative -> RoktLegacy.SdkFrameworkType.ReactNative
                SdkFrameworkType.Maui -> RoktLegacy.SdkFrameworkType.Maui
            },
        )
    }

    /**
     * Used when no partner callback exists. Load and unload are ignored, while loading-indicator
     * changes become ShowLoadingIndicator and HideLoadingIndicator events for listeners of
     * viewName.
     */
    private fun getDefaultLegacyCallback(viewName: String): RoktLegacyCallback =
        object : RoktLegacyCallback {
            override fun onLoad() {}

            override fun onFirstPositiveEngagement(
                id: String,
                roktEventHandler: RoktLegacyEventHandler,
            ) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(FirstPositiveEngagement(id, FirstPositiveEngagementHandler(roktEventHandler)))
                }
            }

            override fun onPositiveEngagement(id: String) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(PositiveEngagement(id))
                }
            }

            override fun onUnload(reason: RoktLegacy.UnloadReasons) {}

            override fun onShouldShowLoadingIndicator() {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(ShowLoadingIndicator)
                }
            }
            override fun onShouldHideLoadingIndicator() {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(HideLoadingIndicator)
                }
            }
            override fun onPlacementInteractive(id: String) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(PlacementInteractive(id))
                }
            }

            override fun onPlacementReady(id: String) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(PlacementReady(id))
                }
            }

            override fun onPlacementClosed(id: String) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(PlacementClosed(id))
                }
            }

            override fun onPlacementCompleted(id: String) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(PlacementCompleted(id))
                }
            }

            override fun onPlacementFailure(id: String?) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(PlacementFailure(id))
                }
            }

            override fun onOfferEngagement(id: String) {
                applicationStateRepository.getAllEventListener(viewName).forEach {
                    it.onEvent(OfferEngagement(id))
                }
            }
        }
}
