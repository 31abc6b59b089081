/*
 * Renders an EmptyOfferItem by giving each offer index its own MarketingViewModel and drawing the
 * model that the view model loads. A child DI scope registers a factory built from the current
 * index and that offer's custom-state map, and the view model is resolved through it. On Success,
 * the loaded uiModel goes back through the registry with an updated offer state, and its events
 * feed into the view model. Effects emitted by the view model are passed up to the caller's
 * onEventSent.
 */
package app.offer.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.isContainer
import androidx.compose.ui.semantics.semantics
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.challenge.visibility
import app.creative.ComponentModel
import app.di.DiModule
import app.offers.OfferUiState
import app.offers.UiEvent
import app.di.Factory
import app.di.LocalDiComponent
import app.pairs.DefaultPairList
import app.pairs.PairList
import app.style.DataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import marketing.MarketingVariantUiState
import marketing.MarketingViewModel
import marketing.ViewEvent
import mvi.base.UiResult

/**
 * The registry passed in draws the loaded model, so nested content goes through the same type
 * dispatch.
 */
class OfferCardRenderer(private val factory: ModelRenderRegistry) :
    ComponentRenderer<ComponentModel.EmptyOfferItem> {
    @Composable
    override fun render(
        model: ComponentModel.EmptyOfferItem,
        modifier: Modifier,
        isPressed: Boolean,
        offerState: OfferUiState,
        isDarkModeEnabled: Boolean,
        breakpointIndex: Int,
        onEventSent: (UiEvent) -> Unit
    ) {
        // The enclosing DI component becomes the parent list of the per-offer PairList built
        // below.
        val scope = LocalDiComponent.current
        // Component scoped to this offer, providing the view model factory on top of the parent scope
        val contentScope = remember(offerState.currentOfferIndex, offerState.offerCustomStates) {
            // Rebuilt when the index or custom states change, so the factory reads the current
            // values.
            val currentOfferIndex = offerState.currentOfferIndex
            // Custom states are keyed by the index as a string. For example, index 2 reads entry
            // "2", and a missing entry gives an empty map.
            val map = offerState.offerCustomStates[currentOfferIndex.toString()] ?: emptyMap()
            val module: DiModule = DefaultPairList()
            // Registered under the factory class with a null name, which matches the lookup below.
            // The lambda asks the resolving component for the DataSource.
            module.register(
                MarketingViewModel.MarketingViewModelFactory::class.java,
                null,
                Factory<Any> { component ->
                    MarketingViewModel.MarketingViewModelFactory(
                        currentOfferIndex,
                        component.getNamedInstance(DataSource::class.java, null),
                        Dispatchers.IO,
                        map
                    )
                }
            )
            PairList(
                listOf(module), listOf(scope)
            )
        }
        val viewModelFactory = contentScope.getNamedInstance(MarketingViewModel.MarketingViewModelFactory::class.java, null)
        // The index string keys the view model in the owner's store, so each offer gets its own
        // instance. Returning to an index reuses the stored instance. In that case the factory is
        // not called again, and the custom-state map captured when it was first created stays in
        // use.
        val marketVM = viewModel<MarketingViewModel>(
            key = offerState.currentOfferIndex.toString(),
            factory = viewModelFactory
        )
        // The flow is collected only while the lifecycle is at least STARTED.
        val uiState = marketVM.uiState.collectAsStateWithLifecycle().value
        when (uiState) {
            // Loading and Error draw nothing, but the effect collection below still runs.
            UiResult.Loading -> {}
            is UiResult.Error -> {}

            is UiResult.Success -> {
                Column(
                    modifier = modifier.semantics {
                        // Marks the column as a container for accessibility traversal of its
                        // children.
                        isContainer = true
                    },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    val creativeWithTraits = uiState
                    val model = creativeWithTraits.value.uiModel
                    // Built from a fresh Modifier, so the caller's modifier applies only to the
                    // Column. Visibility changes are reported to the view model as
                    // OfferVisibilityChanged, tagged with marketVM.offerIndex.
                    val visibilityModifier = Modifier.visibility(
                        { index, visibility ->
                            marketVM.setEvent(UiEvent.OfferVisibilityChanged(index, visibility))
                        },
                        marketVM.offerIndex
                    )
                    // All other offerState fields are kept. Only creative copy and custom state
                    // are replaced with the loaded values.
                    val updated = offerState.copy(
                        creativeCopy = creativeWithTraits.value.creativeCopy,
                        customState = creativeWithTraits.value.customState
                    )
                        // Child events go to the view model, not to the caller. The caller sees
                        // only the events the view model re-emits as PropagateEvent.
                        factory.renderModel<ComponentModel>(
                            model = model,
                            modifier = visibilityModifier,
                            isPressed = isPressed,
                            offerState = updated,
                            isDarkModeEnabled = isDarkModeEnabled,
                            breakpointIndex = breakpointIndex,
                            onEventSent = { marketVM.setEvent(it) }
                        )
                }

            }
        }
        // Keyed on the flow object, so collection restarts when a different view model is
        // resolved. It is cancelled when this composable leaves the composition.
        LaunchedEffect(marketVM.effectFlow) {
            marketVM.effectFlow.onEach {
                // SetSignalViewed is turned into SignalViewed carrying its offerId. PropagateEvent
                // passes its wrapped event on unchanged.
                when(it){
                    is ViewEvent.SetSignalViewed -> onEventSent(UiEvent.SignalViewed(it.offerId))
                    is ViewEvent.PropagateEvent -> onEventSent(it.event)
                }
            }.collect()
        }
    }
}
