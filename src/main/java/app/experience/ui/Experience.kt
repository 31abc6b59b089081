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
import app.compose.KeyedContainer
import app.challenge.CustomTabsContract
import app.di.LocalDiComponent
import app.di.LocalFontFamilies
import app.event.RoktPlatformEventsWrapper as PlatformEventsWrapper
import app.event.UiEvent
import app.image.UriFetcher
import app.offer.OfferModel
import app.offer.OfferViewModel
import app.offers.UiEffect
import app.offer.ui.ModelRenderRegistry
import app.state.UiState
import lp.ExperienceViewModel
import coil.ImageLoader
import coil.request.CachePolicy
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toImmutableMap

@Composable
fun Experience(
    experienceResponse: String,
    location: String,
    modifier: Modifier = Modifier,
    roktUxConfig: AnimateValueHelper,
    startTime: Long = System.currentTimeMillis(),
    onUxEvent: (event: UiEvent) -> Unit,
    onPlatformEvent: (event: PlatformEventsWrapper) -> Unit
) {
    // Same response text gives the same key, so saved state and the keyed container are reused; a
    // different response starts fresh.
    val key = experienceResponse.hashCode().toString()

    val context = LocalContext.current

    // Image loader without a disk cache
    val imageLoader = ImageLoader.Builder(context)
        .diskCachePolicy(CachePolicy.DISABLED)
        .components {
            add(sa.r_2.a_2(0))
            add(UriFetcher.Factory(), Uri::class.java)
        }
        .build()

    // Survives recreation; seeded from the cached session's offer, else 0.
    val offerIndex = rememberSaveable(key = key) {
        mutableIntStateOf(roktUxConfig.cachedSession?.state?.currentOffer ?: 0)
    }
    // Restore keeps only Int values of the saved map.
    val customState = rememberSaveable(saver = mapSaver(MapSaver, IntEntryFilter), key = key) {
        mutableStateOf(roktUxConfig.cachedSession?.state?.customState ?: emptyMap())
    }
    // Plain remember, so this is rebuilt from the cached session after recreation rather than
    // restored.
    val offerCustomStates = remember {
        mutableStateOf(roktUxConfig.cachedSession?.state?.offerCustomStates ?: emptyMap())
    }

    // viewModel() needs a store owner; a session already closed is not shown again.
    if (LocalViewModelStoreOwner.current != null && roktUxConfig.cachedSession?.state?.closed != true) {
        KeyedContainer(key) {
            // Factory arguments apply only when no ViewModel exists yet for this owner and key;
            // later values do not reach an existing one.
            val viewModel: ExperienceViewModel = viewModel(
                factory = ExperienceViewModel.Factory(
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
                    roktUxConfig.primaryFlag,
                    roktUxConfig.secondaryFlag,
                ),
            )

            ExperienceContent(
                viewModel,
                modifier,
                roktUxConfig.fontFamilies?.toImmutableMap() ?: persistentMapOf(),
                roktUxConfig.layoutSettings,
            ) { index: Int, state: Map<String, Int> ->
                offerIndex.intValue = index
                customState.value = state
            }
        }
    } else {
        // Uses an empty id when there is no cached session; runs on each composition that takes
        // this branch.
        onUxEvent(UiEvent.NotRendered(roktUxConfig.cachedSession?.state?.id ?: ""))
    }
}

@Composable
internal fun ExperienceContent(
    viewModel: ExperienceViewModel,
    modifier: Modifier,
    fontFamilies: ImmutableMap<String, FontFamily>,
    layoutSettings: LayoutSettings,
    onStateChanged: (Int, Map<String, Int>) -> Unit,
) {
    // Descendants read their components from LocalDiComponent.
    CompositionLocalProvider(LocalDiComponent provides viewModel.diComponent) {
        BannerContent(viewModel, modifier, fontFamilies, layoutSettings, onStateChanged)
    }
}

@Composable
internal fun ExperienceHost(
    offerVm: OfferViewModel,
    modifier: Modifier,
    fontFamilies: ImmutableMap<String, FontFamily>,
    layoutSettings: LayoutSettings,
    onStateChanged: (Int, Map<String, Int>) -> Unit,
) {
    val diComponent = LocalDiComponent.current

    val context = LocalContext.current

    val renderRegistry = remember { diComponent.get(ModelRenderRegistry::class.java, null) }

    val uiState = offerVm.uiState.collectAsStateWithLifecycle()

    // Saveable, so an in-flight effect and a hidden layout persist across recreation.
    val effectInProgress = rememberSaveable { mutableStateOf(false) }

    val isVisible = rememberSaveable { mutableStateOf(true) }

    // No-op until a close handler is set.
    val closeAction = remember { mutableStateOf<() -> Unit>({}) }

    val launcher = rememberLauncherForActivityResult(remember { CustomTabsContract() }) { }

    // Action waiting for the host to be resumed
    val pendingAction = remember { mutableStateOf<UiEffect.OpenUrlEffect?>(null) }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Observer is re-registered whenever the lifecycle owner changes.
    DisposableEffect(lifecycleOwner, ActionLifecycleEffect(lifecycleOwner, pendingAction))

    // Restarts only if the effects flow instance changes.
    LaunchedEffect(offerVm.effects) {
        offerVm.handleEffects(context, launcher, effectInProgress, closeAction, pendingAction)
    }

    val state = uiState.value
    if (state is UiState.Success && isVisible.value) {
        // Runs once each time this branch enters composition, not on every recomposition.
        LaunchedEffect(Unit) {
            offerVm.onLayoutShown()
        }
        // Called on every recomposition here; data must be an OfferModel or the cast throws.
        onStateChanged(
            (state.data as OfferModel).layoutState.offerIndex,
            (state.data as OfferModel).layoutState.customState,
        )

        // Reset to false whenever this branch leaves composition.
        val closeRequested = remember { mutableStateOf(false) }
        val completeRequested = remember { mutableStateOf(false) }

        // Caller families come second, so one with the same key replaces the default entry.
        CompositionLocalProvider(
            LocalFontFamilies provides (
                persistentMapOf<String, FontFamily>(
                    "rokt-icons" to FontFamily(s3.p0_2(androidx.compose.ui.text.font.FontWeight.k, s3.f0_2())),
                ) + fontFamilies
            ).toImmutableMap(),
        ) {
            LayoutContent(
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

        if (closeRequested.value) {
            // Fires once when the flag turns true and stays quiet while it remains true.
            LaunchedEffect(Unit) {
                offerVm.onCloseRequested()
            }
        }
        if (completeRequested.value) {
            LaunchedEffect(Unit) {
                offerVm.onCompleted()
            }
        }
    }

    // Runs once per entry of this host into composition.
    LaunchedEffect(Unit) {
        offerVm.onHostEntered()
    }
}
