/*
 * Renders an experience from a response string in Compose. Experience keys its saved state and the
 * ExperienceViewModel by the response's hash and seeds offer index and counts from the UX config.
 * ExperienceContent provides the view model's DI component and gets the offer view model from it.
 * ExperienceHost collects that view model's state and effects and draws BannerContent while
 * visible. Index and counts flow back through onStateChanged into the saved holders, and
 * pendingAction is shared by the effect collector and the resume observer, which calls onClose on
 * it at the next resume.
 */
package app.experience.ui

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.mapSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontFamily
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.runtime.key as KeyedContainer
import app.challenge.CustomTabsContract
import app.di.LocalDiComponent
import app.di.LocalFontFamilies
import app.event.RoktPlatformEventsWrapper as PlatformEventsWrapper
import app.event.UiEvent
import image.ImageDataFetcher as UriFetcher
import app.challenge.AnimationState
import core.ColorMode
import com.drabevia.android.taximagic.R
import app.offers.LayoutViewModel as OfferViewModel
import app.offers.UiEffect
import app.offer.ui.ModelRenderRegistry
import mvi.base.UiResult as UiState
import lp.ExperienceViewModel
import coil.decode.SvgDecoder
import coil.ImageLoader
import coil.request.CachePolicy
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toImmutableMap

@Composable
internal fun Experience(
    experienceResponse: String,
    location: String,
    modifier: Modifier = Modifier,
    roktUxConfig: AnimateValueHelper,
    startTime: Long = System.currentTimeMillis(),
    onUxEvent: (event: UiEvent) -> Unit,
    onPlatformEvent: (event: PlatformEventsWrapper) -> Unit
) {
    // The same key drives rememberSaveable, KeyedContainer and the view model key, so a different
    // response string starts with fresh saved state and a new view model.
    val key = experienceResponse.hashCode().toString()

    val context = LocalContext.current

    // Image loader without a disk cache
    val imageLoader = ImageLoader.Builder(context)
        .diskCachePolicy(CachePolicy.DISABLED)
        .components {
            // The SVG decoder and the Uri fetcher let Coil load SVG images and Uri data.
            add(SvgDecoder.Factory())
            add(UriFetcher.Factory(), Uri::class.java)
        }
        .build()

    val offerIndex = rememberSaveable(key = key) {
        // The index starts from the config's current view state, or 0 when either is null.
        mutableIntStateOf(roktUxConfig.viewStateConfig?.currentViewState?.index ?: 0)
    }
    // MapSaver writes the map as it is, and IntEntryFilter drops any non-Int entry when it is
    // restored.
    val customState = rememberSaveable(saver = mapSaver(MapSaver, IntEntryFilter), key = key) {
        mutableStateOf(roktUxConfig.viewStateConfig?.currentViewState?.counts ?: emptyMap())
    }
    // This uses plain remember, so it is not restored through the saved-state registry and falls
    // back to the config value.
    val offerCustomStates = remember {
        mutableStateOf(roktUxConfig.viewStateConfig?.currentViewState?.nestedCounts ?: emptyMap())
    }

    // A missing isEnabled counts as enabled; only an explicit false, or no ViewModelStoreOwner,
    // takes the failure branch.
    if (LocalViewModelStoreOwner.current != null && roktUxConfig.viewStateConfig?.currentViewState?.isEnabled != false) {
        KeyedContainer(key) {
            // The factory runs only when no view model exists yet under this key, so later changes
            // to offerIndex or customState do not reach an existing instance.
            val viewModel: ExperienceViewModel = viewModel(
                key = key,
                factory = ExperienceViewModel.ExperienceViewModelFactory(
                    offerIndex.intValue,
                    startTime,
                    PlatformEventDispatcher(context, onPlatformEvent),
                    experienceResponse,
                    location,
                    customState.value,
                    offerCustomStates.value,
                    onUxEvent,
                    remember(roktUxConfig) { UxConfigFunction(roktUxConfig) },
                    imageLoader,
                    roktUxConfig.isPreview,
                    roktUxConfig.shouldPlayVideo,
                ),
            )

            ExperienceContent(
                viewModel,
                modifier,
                roktUxConfig.fontFamilies?.toImmutableMap() ?: persistentMapOf(),
                roktUxConfig.colorMode,
            ) { index: Int, state: Map<String, Int> ->
                offerIndex.intValue = index
                // Writing back keeps the saved holders current, so a restore starts at the last
                // shown offer and counts.
                customState.value = state
            }
        }
    } else {
        // The failure carries the view state id, or an empty id when there is none.
        onUxEvent(UiEvent.LayoutFailure(roktUxConfig.viewStateConfig?.currentViewState?.id ?: ""))
    }
}

@Composable
internal fun ExperienceContent(
    viewModel: ExperienceViewModel,
    modifier: Modifier,
    fontFamilies: ImmutableMap<String, FontFamily>,
    layoutSettings: ColorMode?,
    onStateChanged: (Int, Map<String, Int>) -> Unit,
) {
    // Descendants, including ExperienceHost, read this component through LocalDiComponent.
    CompositionLocalProvider(LocalDiComponent provides viewModel.experience) {
        val offerVm: OfferViewModel = androidx.lifecycle.viewmodel.compose.viewModel(
            factory = viewModel.experience.getNamedInstance(OfferViewModel.Factory::class.java, null),
        )
        ExperienceHost(offerVm, modifier, fontFamilies, layoutSettings, onStateChanged)
    }
}

@Composable
internal fun ExperienceHost(
    offerVm: OfferViewModel,
    modifier: Modifier,
    fontFamilies: ImmutableMap<String, FontFamily>,
    layoutSettings: ColorMode?,
    onStateChanged: (Int, Map<String, Int>) -> Unit,
) {
    val diComponent = LocalDiComponent.current

    val context = LocalContext.current

    // The registry is looked up once and kept across recompositions.
    val renderRegistry = remember { diComponent.getNamedInstance(ModelRenderRegistry::class.java, null) }

    val uiState = offerVm.uiState.collectAsStateWithLifecycle()

    // Animation state and visibility are saveable, so they survive recreation.
    val effectInProgress = rememberSaveable { mutableStateOf(AnimationState.Show) }

    val isVisible = rememberSaveable { mutableStateOf(true) }

    // It starts as a no-op and is passed to both the collector and BannerContent.
    val closeAction = remember { mutableStateOf<() -> Unit>({}) }

    val launcher = rememberLauncherForActivityResult(remember { CustomTabsContract() }, InvokeResultAction.INVOKER)

    // Action waiting for the host to be resumed
    val pendingAction = remember { mutableStateOf<UiEffect.OpenUrlEffect?>(null) }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keying on the owner disposes the effect and registers a new observer when the lifecycle
    // owner changes.
    DisposableEffect(lifecycleOwner, ActionLifecycleEffect(lifecycleOwner, pendingAction))

    // The collector restarts only when the effects object changes, and it shares the launcher and
    // the state holders above.
    LaunchedEffect(offerVm.effects) {
        BannerEventCollector(offerVm, context, launcher, effectInProgress, closeAction, pendingAction).collect(this)
    }

    val state = uiState.value
    // When isVisible turns false, this whole branch leaves composition, and the effects inside it
    // go with it.
    if (state is UiState.Success && isVisible.value) {
        // This runs once each time the branch enters composition, not on every recomposition.
        LaunchedEffect(Unit) {
            offerVm.onLayoutShown()
        }
        // This is called on every recomposition of the branch, outside any effect.
        onStateChanged(
            state.value.offerUiState.currentOfferIndex,
            state.value.offerUiState.customState,
        )

        val closeRequested = remember { mutableStateOf(false) }
        val completeRequested = remember { mutableStateOf(false) }

        // The caller's map is added last, so an entry named "rokt-icons" in fontFamilies replaces
        // the built-in icon font.
        CompositionLocalProvider(
            LocalFontFamilies provides (
                persistentMapOf<String, FontFamily>(
                    "rokt-icons" to FontFamily(androidx.compose.ui.text.font.Font(R.font.rokt_icons, androidx.compose.ui.text.font.FontWeight.Normal)),
                ) + fontFamilies
            ).toImmutableMap(),
        ) {
            BannerContent(
                renderRegistry,
                state,
                completeRequested,
                closeRequested,
                isVisible,
                closeAction,
                modifier,
                layoutSettings,
                effectInProgress,
                offerVm,
            )
        }

        // BannerContent sets this flag, and the dismiss dispatch then starts once.
        if (closeRequested.value) {
            LaunchedEffect(Unit) {
                DismissEventDispatcher(offerVm).dispatch(this)
            }
        }
        // Likewise, a completion request reports the layout as interactive once.
        if (completeRequested.value) {
            LaunchedEffect(Unit) {
                offerVm.onLayoutInteractive()
            }
        }
    }

    // This runs once on entry, whatever the UI state.
    LaunchedEffect(Unit) {
        offerVm.onHostEntered()
    }
}
