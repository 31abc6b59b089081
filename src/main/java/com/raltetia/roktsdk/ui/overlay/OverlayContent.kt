/*
 * Builds the Compose UI for a modal overlay activity. A dependency component is created once, its
 * view model factory is provided to the subtree, and a view model keyed by execute id plus plugin
 * id drives the screen. The view model first gets an initial load event. Its one-shot effects are
 * then collected to open links externally or in a custom tab, finish the host activity, or start
 * another modal. Its UI state is drawn only on success, and events from the drawn experience go
 * back to the view model.
 */
package com.raltetia.roktsdk.ui.overlay

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import common.UrlLauncher.openUrl
import com.raltetia.roktsdk.PartnerDataInfo
import com.raltetia.roktsdk.Rokt
import com.raltetia.roktsdk.RoktSdkContract.Effect
import com.raltetia.roktsdk.RoktSdkContract.Event
import com.raltetia.roktsdk.RoktViewModel
import com.raltetia.roktsdk.transformColorMode
import com.raltetia.roktsdk.di.DaggerRoktSdkComponent
import customtab.CustomTabRequest
import customtab.rememberCustomTabLauncher
import app.experience.ui.AnimateValueHelper
import app.experience.ui.RoktExperience
import app.experience.ui.ViewStateConfig
import image.ImageHandlingStrategy
import mvi.base.UiResult
import viewmodel.daggerViewModel
import app.di.ViewModelFactoryComposables.provideViewModelFactory

/**
 * Holds the inputs used to build the overlay's dependency graph; the activity is finished when the
 * view model asks to close the layout.
 */
internal class OverlayContent(
    private val partnerDataInfo: PartnerDataInfo,
    private val pluginId: String,
    private val activity: RoktModalActivity
) {
    // Content shown inside the modal overlay activity
    @Composable
    fun Content() {
        // Get dependencies from Rokt implementation
        val appProvider = Rokt.roktImplementation.appProvider

        // Create the SDK component once using the Dagger factory
        val component = remember {
            // The temporary lifecycle is looked up by the timestamped view name, or by an empty
            // name when that is null; remember keeps one component, and so one factory, across
            // recompositions.
            DaggerRoktSdkComponent.factory().create(
                appProvider,
                partnerDataInfo,
                pluginId,
                partnerDataInfo.executeId,
                appProvider.applicationStateRepository.getTempExecuteLifecycle(
                    partnerDataInfo.timeStampedViewName.orEmpty()
                )
            )
        }

        provideViewModelFactory(component.viewModelFactory) {
            // With no ViewModelStoreOwner present, nothing inside is drawn and no events are sent.
            LocalViewModelStoreOwner.current?.let {
                // Joining the two ids gives each execution and plugin pair its own view model; for
                // example, executeId "a1" with pluginId "p" gives the key "a1p".
                val key = partnerDataInfo.executeId + pluginId
                val viewModel = daggerViewModel<RoktViewModel>(key = key)
                val customTabLauncher = rememberCustomTabLauncher()

                // Keyed on Unit, so the initial load is sent once when this enters composition,
                // not again on recomposition.
                LaunchedEffect(Unit) {
                    viewModel.setEvent(Event.XmlInitialLoad)
                }

                val context = LocalContext.current

                // Collection restarts only if the effect flow instance changes, and it is
                // cancelled when this leaves composition.
                LaunchedEffect(viewModel.effectFlow) {
                    viewModel.effectFlow.collect { effect ->
                        when (effect) {
                            is Effect.OpenUrlExternal ->
                                context.openUrl(
                                    effect.openLink.url,
                                    { effect.openLink.onClose(effect.openLink.id) },
                                    { error -> effect.openLink.onError(effect.openLink.id, error) }
                                )
                            is Effect.OpenUrlInternal -> {
                                // If no activity can handle the request, onError is called for
                                // this link.
                                try {
                                    customTabLauncher.launch(
                                        CustomTabRequest(
                                            effect.openLink.url,
                                            { effect.openLink.onClose(effect.openLink.id) },
                                            { error -> effect.openLink.onError(effect.openLink.id, error) }
                                        )
                                    )
                                } catch (e: android.content.ActivityNotFoundException) {
                                    // No application can handle this request
                                    effect.openLink.onError(effect.openLink.id, e)
                                }
                            }
                            is Effect.CloseLayout -> activity.finish()
                            is Effect.StartModalActivity -> effect.activity.get()?.let {
                                // The activity is held as a reference that can be cleared; when
                                // get returns null, no modal is started.
                                RoktModalActivity.startActivity(it, effect.partnerDataInfo, effect.pluginId)
                            }
                        }
                    }
                }

                // collectAsStateWithLifecycle stops collecting while the lifecycle is below
                // STARTED, so state updates are seen only while the screen is started.
                val viewStateResult =
                    viewModel.uiState.collectAsStateWithLifecycle().value

                // This will only load the fonts once
                val fontFamilies = remember {
                    Rokt.roktImplementation.appProvider.fontFamilyStore.loadTypefaces(context)
                }
                // Only a success result draws anything; any other result leaves the overlay empty.
                when (viewStateResult) {
                    is UiResult.Success -> {
                        val experience = viewStateResult.value.experienceResponse
                        // A new strategy object is made on each recomposition of this branch.
                        val imageLoader = ImageHandlingStrategy()
                        // Color mode and edge-to-edge display come from partnerAppConfigMode
                        val colorMode =
                            transformColorMode(partnerDataInfo.partnerAppConfigMode?.colorMode)

                        // View state changes from the experience are sent back as events, so the
                        // next success state carries the new view state; UX and platform events
                        // take the same route.
                        RoktExperience(
                            experience,
                            "",
                            animateValueHelper = AnimateValueHelper(
                                fontFamilies = fontFamilies,
                                imageHandlingStrategy = imageLoader,
                                colorMode = colorMode,
                                viewStateConfig = ViewStateConfig(viewStateResult.value.viewState) { newState ->
                                    viewModel.setEvent(Event.ViewStateChanged(newState))
                                },
                                isPreview = true,
                                shouldPlayVideo =
                                    partnerDataInfo.partnerAppConfigMode?.edgeToEdgeDisplay ?: true
                            ),
                            onUxEvent = {
                                viewModel.setEvent(Event.UxEventSelected(it))
                            },
                            onPlatformEvent = {
                                viewModel.setEvent(Event.PlatformEventSelected(it.events))
                            }
                        )
                    }
                    else -> {
                        // do nothing
                    }
                }
            }
        }
    }
}
