/*
 * Runs the screen logic for one offer slot. At creation it reads slot offerIndex of the first
 * plugin and sets success state only when both a layout component and creative copy exist. A
 * visibility event can start a job that emits SetSignalViewed after one second, and hiding the
 * offer cancels that job. A custom-state event merges into the local map, refreshes state and
 * forwards the whole map. Any other event is forwarded unchanged, and the nested factory passes
 * fixed arguments in.
 */
package marketing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.offers.UiEvent
import app.style.DataSource
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mvi.base.BaseViewModel

internal class MarketingViewModel(
	val offerIndex: Int,
	modelMapper: DataSource,
	private val ioDispatcher: CoroutineDispatcher,
	private var customState: Map<String, Int>
) : BaseViewModel<UiEvent, MarketingVariantUiState, ViewEvent>() {

	private var job: Job? = null

	override suspend fun handleEvents(event: UiEvent) {
		when (event) {
			is UiEvent.OfferVisibilityChanged -> {
				// Stop a pending signal when the offer is hidden again
				job?.takeIf { !event.visible && it.isActive }?.cancel()
				if (event.visible && job == null) {
					// The viewed signal is sent only if the job is not cancelled within the 1000
					// ms delay, and it carries the offer id from this event.
					job = viewModelScope.launch(ioDispatcher) {
						delay(1000L)
						setEffect { ViewEvent.SetSignalViewed(event.offerId) }
					}
				}
			}

			is UiEvent.SetCustomState -> {
				// Adding a pair builds a new map and replaces any existing value for that key, so
				// {a=1} plus (a to 2) gives {a=2}.
				customState = customState + (event.key to event.value)
				updateState { copy(customState = customState.toImmutableMap()) }
				// The parent receives the full merged map under this offer's index, not just the
				// changed key.
				setEffect { ViewEvent.PropagateEvent(UiEvent.SetOfferCustomState(offerIndex, customState)) }
			}

			else -> setEffect { ViewEvent.PropagateEvent(event) }
		}
	}

	init {
		// getOrNull yields null instead of throwing when there are no plugins or offerIndex is out
		// of range.
		with(
			modelMapper.payload?.plugins?.getOrNull(0)?.slots?.getOrNull(offerIndex)
		) {
			// If either the component or the copy is null, no success state is set.
			this?.layoutVariant?.component?.let { component ->
				this?.offer?.creative?.copy?.let { copy ->
					setSuccessState(
						MarketingVariantUiState(
							uiModel = component,
							creativeCopy = copy,
							customState = customState.toImmutableMap()
						)
					)
				}
			}
		}
	}

	override fun onCleared() {
		super.onCleared()
		viewModelScope.coroutineContext.cancel()
	}

	class MarketingViewModelFactory(
		private val offerIndex: Int,
		private val modelMapper: DataSource,
		private val ioDispatcher: CoroutineDispatcher,
		private val customState: Map<String, Int>
	) : ViewModelProvider.Factory {
		@Suppress("UNCHECKED_CAST")
		override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
			// Any modelClass that MarketingViewModel can be assigned to is accepted, and other
			// types throw.
			if (modelClass.isAssignableFrom(MarketingViewModel::class.java)) {
				return MarketingViewModel(
					offerIndex = offerIndex,
					modelMapper = modelMapper,
					ioDispatcher = ioDispatcher,
					customState = customState
				) as T
			}
			throw IllegalArgumentException("Unknown ViewModel type")
		}
	}
}
