/*
 * Hosts a Rokt placement as a Compose screen. It renders nothing unless the SDK reports it is
 * initialised. When `pluginId` is null, it registers the caller's callbacks with the shared
 * application state repository. It then builds a dependency component keyed on `executeId +
 * pluginId` and obtains a `RoktViewModel` under the same key. When `sdkTriggered` is set, it sends
 * an initial load event and turns the view model's one-off effects into URL launches, modal
 * activities or closing. A `UiResult.Success` state is drawn through `RoktExperience`, and UI
 * events are fed back to the view model.
 */
package com.raltetia.roktsdk.ui

import android.content.ActivityNotFoundException
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.raltetia.core.models.PartnerAppConfigMode
import com.raltetia.core.models.PartnerCacheConfig
import com.raltetia.roktsdk.PartnerDataInfo
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.RoktEvent
import com.raltetia.roktsdk.RoktEventListener
import com.raltetia.roktsdk.RoktSdkContract
import com.raltetia.roktsdk.RoktViewModel
import com.raltetia.roktsdk.di.DaggerRoktSdkComponent
import com.raltetia.roktsdk.transformColorMode
import com.raltetia.roktsdk.ui.overlay.RoktModalActivity
import customtab.CustomTabRequest
import customtab.rememberCustomTabLauncher
import image.ImageHandlingStrategy
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import app.experience.ui.AnimateValueHelper
import app.experience.ui.RoktExperience
import app.experience.ui.ViewStateConfig
import mvi.base.UiResult
import common.UrlLauncher.openUrl
import common.UrlLauncher.withTimestamp
import app.di.ViewModelFactoryComposables.provideViewModelFactory
import viewmodel.daggerViewModel
import java.lang.ref.WeakReference

@Composable
fun RoktScreen(
    modifier: Modifier = Modifier,
    sdkTriggered: Boolean = true,
    viewName: String = "defaultView",
    executeId: String = "",
    pluginId: String? = null,
    attributes: Map<String, String>? = null,
    location: String? = null,
    is2Step: Boolean = false,
    fulfillmentAttributes: Map<String, String>? = null,
    timeStampedViewName: String? = null,
    partnerAppConfigMode: PartnerAppConfigMode? = null,
    partnerCacheConfig: PartnerCacheConfig? = null,
    onLoad: () -> Unit = {},
    onShouldShowLoadingIndicator: () -> Unit = {},
    onShouldHideLoadingIndicator: () -> Unit = {},
    onUnload: (reason: Rokt.UnloadReasons) -> Unit = {},
    onEventHandler: (Rokt.RoktEventType) -> Unit = {},
    onEvent: (RoktEvent) -> Unit = {}
) {
    // `remember` has no keys, so the flag is read once when the composable enters composition. A
    // later change in initialisation is not seen until it re-enters, and while the flag is false
    // the whole body is skipped.
    val isSdkInitialised = remember { Rokt.roktImplementation.isSdkInitialised }
    if (isSdkInitialised) {
        // Each wrapper is remembered without keys, so it forwards to the lambdas captured on the
        // first composition, not to ones passed later.
        val roktLoadCallback = remember {
            object : Rokt.RoktCallback {
                override fun onLoad() = onLoad()
                override fun onUnload(reason: Rokt.UnloadReasons) = onUnload(reason)
                override fun onShouldShowLoadingIndicator() = onShouldShowLoadingIndicator()
                override fun onShouldHideLoadingIndicator() = onShouldHideLoadingIndicator()
            }
        }
        val roktEventListener = remember {
            object : RoktEventListener {
                override fun onEvent(event: RoktEvent) = onEvent(event)
            }
        }
        val roktEventCallback = remember {
            object : Rokt.RoktEventCallback {
                /**
                 * Only the event type is forwarded; the `roktEventHandler` argument is dropped.
                 */
                override fun onEvent(eventType: Rokt.RoktEventType, roktEventHandler: Rokt.RoktEventHandler) = onEventHandler(eventType)
            }
        }
        // Set only by the `CloseLayout` effect, and once true it hides the experience even while
        // the state stays `Success`.
        var closeLayout by remember { mutableStateOf(false) }
        // The key is string concatenation, so a null `pluginId` becomes the text "null". For
        // example, `executeId` "abc" with no plugin gives "abcnull". Registration and component
        // creation rerun only when this string changes.
        val diComponent = remember(executeId + pluginId) {
            // Only the composable path without a plugin registers the state bag and listener here.
            // The load callback is passed inside a `WeakReference`, so that reference does not
            // keep it alive.
            if (pluginId == null) {
                Rokt.roktImplementation.appProvider.applicationStateRepository.addExecuteStateBag(
                    executeId,
                    viewName,
                    attributes,
                    WeakReference(roktLoadCallback),
                    eventCallback = roktEventCallback
                )
                // The listener is stored under the view name as transformed by `withTimestamp`,
                // not under the bare `viewName`.
                Rokt.roktImplementation.appProvider.applicationStateRepository.addEventListener(viewName.withTimestamp(), roktEventListener)
            }
            val appProvider = Rokt.roktImplementation.appProvider
            // Null `attributes`, `pluginId` and `timeStampedViewName` are turned into empty values
            // before they reach the component, so the factory never receives nulls for them.
            DaggerRoktSdkComponent.factory()
                .create(
                    appProvider,
                    PartnerDataInfo(
                        executeId,
                        viewName,
                        attributes.orEmpty(),
                        partnerAppConfigMode = partnerAppConfigMode,
                        partnerCacheConfig = partnerCacheConfig
                    ),
                    pluginId.orEmpty(),
                    executeId,
                    appProvider.applicationStateRepository.getTempExecuteLifecycle(timeStampedViewName.orEmpty())
                )
        }
        provideViewModelFactory(diComponent.viewModelFactory) {
            // A view model cannot be obtained without a store owner, so when none is present
            // nothing below is composed.
            if (LocalViewModelStoreOwner.current != null) {
                val key = executeId + pluginId
                // Uses the same concatenated key as the component, so each execute/plugin pair
                // gets its own view model instance.
                val viewModel: RoktViewModel = daggerViewModel(key)
                val customTabLauncher = rememberCustomTabLauncher()
                if (sdkTriggered) {
                    // Keyed on `Unit`, so the initial load is sent once per entry into
                    // composition, not on recomposition. A null `pluginId` selects
                    // `ComposableInitialLoad`; otherwise `XmlInitialLoad` is sent.
                    LaunchedEffect(Unit) {
                        viewModel.setEvent(
                            if (pluginId == null) {
                                RoktSdkContract.Event.ComposableInitialLoad
                            } else {
                                RoktSdkContract.Event.XmlInitialLoad
                            }
                        )
                    }
                }
                val context = LocalContext.current
                // The collector restarts only if the `effectFlow` instance changes and is
                // cancelled when this composable leaves composition. Both URL branches report back
                // through `openLink.onClose` or `onError` with the link's id.
                LaunchedEffect(viewModel.effectFlow) {
                    viewModel.effectFlow.onEach { effect ->
                        when (effect) {
                            is RoktSdkContract.Effect.OpenUrlExternal -> context.openUrl(
                                effect.openLink.url,
                                onSuccess = { effect.openLink.onClose(effect.openLink.id) },
                                errorCallback = { effect.openLink.onError(effect.openLink.id, it) }
                            )
                            is RoktSdkContract.Effect.OpenUrlInternal -> {
                                // If no activity can handle the link, onError is invoked.
                                try {
                                    customTabLauncher.launch(
                                        CustomTabRequest(
                                            effect.openLink.url,
                                            onSuccess = { effect.openLink.onClose(effect.openLink.id) },
                                            onError = { error -> effect.openLink.onError(effect.openLink.id, error) }
                                        )
                                    )
                                } catch (e: ActivityNotFoundException) {
                                    // No activity can open the link; report it as an error
                                    effect.openLink.onError(effect.openLink.id, e)
                                }
                            }
                            is RoktSdkContract.Effect.StartModalActivity -> {
                                // The modal is started only if the activity behind the weak
                                // reference still exists; otherwise the effect is silently
                                // dropped.
                                effect.activity.get()?.let { activity ->
                                    RoktModalActivity.startActivity(
                                        activity = activity,
                                        partnerDataInfo = effect.partnerDataInfo,
                                        pluginId = effect.pluginId
                                    )
                                }
                            }
                            is RoktSdkContract.Effect.CloseLayout -> closeLayout = true
                        }
                    }.collect()
                }
                // Typefaces are loaded once for this composition and reused across recompositions.
                val fontFamilies =
                    remember {
                        Rokt.roktImplementation.appProvider.fontFamilyStore.loadTypefaces(
                            context,
                        )
                    }
                // Collection stops while the lifecycle is below `STARTED` and resumes after.
                val state by viewModel.uiState.collectAsStateWithLifecycle()
                // Copying the delegated state into a local value lets the `is UiResult.Success`
                // check smart-cast it.
                val currentState = state
                // Any non-success result renders nothing here.
                if (currentState is UiResult.Success && !closeLayout) {
                    val uiState = currentState.value
                    val data = uiState.experienceResponse
                    // A new strategy instance is created on every recomposition of this branch.
                    val imageHandlingStrategy = ImageHandlingStrategy()
                    // A missing config or colour mode passes null to `transformColorMode`.
                    val colorMode = transformColorMode(partnerAppConfigMode?.colorMode)
                    // `shouldPlayVideo` falls back to true when there is no config or
                    // `edgeToEdgeDisplay` is null. View-state changes are routed back into the
                    // view model rather than held locally.
                    val adapterHelper = AnimateValueHelper(
                        fontFamilies = fontFamilies,
                        imageHandlingStrategy = imageHandlingStrategy,
                        colorMode = colorMode,
                        viewStateConfig = ViewStateConfig(
                            currentViewState = uiState.viewState,
                            onViewStateChanged = {
                                viewModel.setEvent(RoktSdkContract.Event.ViewStateChanged(it))
                            }
                        ),
                        isPreview = true,
                        shouldPlayVideo = partnerAppConfigMode?.edgeToEdgeDisplay ?: true
                    )
                    // A null `location` is passed as an empty string. UX and platform events go
                    // back to the view model as `UxEventSelected` and `PlatformEventSelected`,
                    // with only the `events` list of the platform payload sent.
                    RoktExperience(
                        experienceResponse = data,
                        location = location ?: "",
                        modifier = modifier,
                        animateValueHelper = adapterHelper,
                        onUxEvent = { viewModel.setEvent(RoktSdkContract.Event.UxEventSelected(it)) },
                        onPlatformEvent = { viewModel.setEvent(RoktSdkContract.Event.PlatformEventSelected(it.events)) }
                    )
                }
            }
        }
    }
}
