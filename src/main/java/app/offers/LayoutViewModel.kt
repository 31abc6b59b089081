package app.offers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.creative.Payload
import app.creative.PluginModel
import app.event.PlatformEvent
import app.event.PlatformEventType
import keys.TypedKey
import app.experience.ui.CoreViewState
import app.experience.ui.PlatformEventListener
import kotlinx.collections.immutable.toPersistentMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import mvi.base.BaseViewModel
import java.util.concurrent.atomic.AtomicInteger

/**
 * View model of one shown offers layout: loads the plugin of the experience response, keeps the
 * offer index and custom states, turns the layout's UiEvents into state changes and effects, and
 * reports UX events, view states and platform events back to the host.
 */
class LayoutViewModel internal constructor(
    offerIndex: Int,
    private val startTime: Long,
    private val platformEventListener: PlatformEventListener,
    val pluginRepository: PluginRepository,
    val location: String,
    customState: Map<String, Int>,
    offerCustomStates: Map<String, Map<String, Int>>,
    private val uxEvent: (app.event.UiEvent) -> Unit,
    private val onViewStateChange: (CoreViewState) -> Unit,
    val isReadOnly: Boolean,
    val loadDispatcher: CoroutineDispatcher = Dispatchers.IO,
    val selectionDispatcher: CoroutineDispatcher = Dispatchers.Default,
) : BaseViewModel<UiEvent, LayoutUiState, UiEffect>() {

    var offerIndex: Int = offerIndex
    var customState: Map<String, Int> = customState
    var offerCustomStates: Map<String, Map<String, Int>> = offerCustomStates

    lateinit var pluginModel: PluginModel
    var pluginResponse: Payload? = null
    var pluginId: String = ""

    val viewableItems = AtomicInteger(1)

    /** Platform events already handed to the listener, so each one goes out once. */
    val handledEvents = mutableSetOf<PlatformEvent>()

    /** Platform events raised by this layout, sent on in batches by the sync. */
    val challengeParams = PlatformEventQueue()

    /** Effects for the host to act on (open a link, close the layout). */
    val effects: Flow<UiEffect> get() = effectFlow

    init {
        // Platform events go out in batches, as the collector gathers them.
        safeLaunch { PluginSyncCoroutine(this@LayoutViewModel).run() }
    }

    /** The screen shows this layout: load it, unless it is already loaded or loading. */
    internal fun onHostEntered() {
        if (loadStarted) return
        loadStarted = true
        safeLaunch { PluginStateCollector(this@LayoutViewModel).run() }
    }

    private var loadStarted = false

    override suspend fun handleEvents(event: UiEvent) {
        when (event) {
            is UiEvent.ViewableItemsChanged -> updateState(SetViewableItems(event.viewableItems, this))
            is UiEvent.SetCustomState -> {
                customState = customState + (event.key to event.value)
                updateState(UiStateUpdater(this))
                updateState(offerIndex, 2)
            }
            is UiEvent.SetOfferCustomState -> {
                offerCustomStates = offerCustomStates + (event.offerId.toString() to event.customState)
                updateState {
                    withOfferUiState(
                        offerUiState.copy(
                            offerCustomStates = offerCustomStates
                                .mapValues { it.value.toPersistentMap() }
                                .toPersistentMap(),
                        ),
                    )
                }
                updateState(offerIndex, 2)
            }
            is UiEvent.SetCurrentOffer -> updateState(OfferIndexSelector(event.currentOffer, this))
            is UiEvent.LayoutVariantNavigated -> updateState(OfferIndexSelector(event.targetOffer, this))
            is UiEvent.LayoutVariantSwiped -> updateState(ClampOfferIndex(event.currentOffer, this))
            UiEvent.Skip -> updateState(OfferIndexSelector(offerIndex + viewableItems.get(), this))
            // Sent by the offers' distribution once it is shown: the layout is interactive.
            UiEvent.Back -> onLayoutInteractive()
            is UiEvent.ResponseOptionSelected -> {
                onUiEvent(app.event.UiEvent.OfferEngagement(pluginId))
                // A positive response (the "isPositive" option) is also a positive engagement.
                if (event.responseOptionProperties[TypedKey(Boolean::class.javaObjectType, "isPositive")] == true) {
                    onUiEvent(app.event.UiEvent.PositiveEngagement(pluginId))
                }
                logEvent(PlatformEventType.SignalResponse.name, PlatformEventType.SignalResponse)
                if (event.shouldProgress) {
                    updateState(OfferIndexSelector(event.currentOffer + viewableItems.get(), this))
                }
            }
            is UiEvent.UrlSelected -> setEffect {
                when (event.linkOpenTarget) {
                    app.creative.UrlOpenMode.Externally -> UiEffect.OpenUrlEffect(
                        event.url, pluginId, PluginUrlCallback(this, false), PluginUrlErrorCallback(this, pluginId, false),
                    )
                    app.creative.UrlOpenMode.Internally -> UiEffect.OpenUrlWithErrorEffect(
                        event.url, pluginId, PluginUrlLoadCallback(this, false), PluginUrlRetryErrorCallback(this, pluginId, false),
                    )
                }
            }
            is UiEvent.SignalViewed -> {
                val slot = pluginResponse?.plugins?.firstOrNull()?.slots?.getOrNull(event.offerId)
                slot?.let { emitPlatformEvent(PlatformEvent(PlatformEventType.SignalViewed, PlatformEventType.SignalViewed.name, it.instanceGuid)) }
            }
            is UiEvent.CloseSelected -> {
                logEvent(PlatformEventType.SignalDismissal.name, PlatformEventType.SignalDismissal)
                updateState(offerIndex, 1)
                setEffect(if (event.isDismissed) DismissActionFactory(this) else CancelActionFactory(this))
            }
            UiEvent.Dismissed -> {
                updateState(offerIndex, 1)
                setEffect(DismissActionFactory(this))
            }
            // Shown on screen: the layout is ready.
            UiEvent.Refresh -> onUiEvent(app.event.UiEvent.LayoutReady(pluginId))
            UiEvent.Retry -> PluginStateCollector(this).run()
            is UiEvent.UiException -> handleError(event.throwable)
            is UiEvent.OfferVisibilityChanged -> Unit
        }
    }

    /** The layout was first laid out on screen: load complete and impression. */
    internal fun onLayoutShown() {
        if (!::pluginModel.isInitialized) return
        emitPlatformEvent(
            PlatformEvent(
                type = PlatformEventType.SignalLoadComplete,
                name = PlatformEventType.SignalLoadComplete.name,
                key = pluginModel.instanceGuid,
                attributes = mapOf(
                    "loadStartTime" to startTime.toString(),
                    "loadEndTime" to System.currentTimeMillis().toString(),
                ),
            ),
        )
        emitPlatformEvent(PlatformEvent(PlatformEventType.SignalImpression, PlatformEventType.SignalImpression.name, pluginModel.instanceGuid))
    }

    /** The user first touched the layout: it is interactive. */
    internal fun onLayoutInteractive() {
        onUiEvent(app.event.UiEvent.LayoutInteractive(pluginId))
    }

    internal fun onUiEvent(event: app.event.UiEvent) {
        uxEvent(event)
    }

    internal fun onEvent(event: app.event.UiEvent) = onUiEvent(event)

    /** Reports the view state for [index]; status 1 closes the layout, 2 keeps it shown. */
    fun updateState(index: Int, status: Int) {
        onViewStateChange(
            CoreViewState(
                id = pluginId,
                index = index,
                counts = customState,
                nestedCounts = offerCustomStates,
                isEnabled = status != 1,
            ),
        )
    }

    fun showStatus(index: Int, status: Int) = updateState(index, status)

    fun notifyIndexChanged(index: Int) {
        val slot = pluginResponse?.plugins?.firstOrNull()?.slots?.getOrNull(index) ?: return
        emitPlatformEvent(PlatformEvent(PlatformEventType.SignalActivation, PlatformEventType.SignalActivation.name, slot.instanceGuid))
    }

    fun logEvent(name: String) = logEvent(name, PlatformEventType.SignalSdkDiagnostic)

    private fun logEvent(name: String, type: PlatformEventType) {
        if (!::pluginModel.isInitialized) return
        emitPlatformEvent(PlatformEvent(type, name, pluginModel.instanceGuid))
    }

    private fun emitPlatformEvent(event: PlatformEvent) {
        challengeParams.add(event)
    }

    /** Hands a batch of platform events to the host. */
    fun onSelectionChanged(events: List<PlatformEvent>) {
        platformEventListener.onPlatformEvents(events)
    }

    /** A link opened for [urlId] has closed; with [reload] the layout moves on to the next offer. */
    fun reloadUrl(urlId: String, reload: Boolean) {
        if (reload) setEvent(UiEvent.SetCurrentOffer(offerIndex + viewableItems.get()))
    }

    override fun handleError(exception: Throwable) {
        super.handleError(exception)
        onUiEvent(app.event.UiEvent.LayoutFailure(pluginId.ifEmpty { null }))
    }

    internal fun setLayoutState(state: LayoutUiState) = setSuccessState(state)

    /** Builds the view model from the experience's module when the screen asks for one. */
    class Factory internal constructor(
        private val offerIndex: Int,
        private val startTime: Long,
        private val platformEventListener: PlatformEventListener,
        private val pluginRepository: PluginRepository,
        private val location: String,
        private val customState: Map<String, Int>,
        private val offerCustomStates: Map<String, Map<String, Int>>,
        private val uxEvent: (app.event.UiEvent) -> Unit,
        private val onViewStateChange: (CoreViewState) -> Unit,
        private val isReadOnly: Boolean,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            if (modelClass.isAssignableFrom(LayoutViewModel::class.java)) {
                return LayoutViewModel(
                    offerIndex, startTime, platformEventListener, pluginRepository, location,
                    customState, offerCustomStates, uxEvent, onViewStateChange, isReadOnly,
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel type")
        }
    }
}
