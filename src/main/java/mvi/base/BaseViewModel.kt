/*
 * Provides a base view model that passes each event from setEvent through a shared flow to the
 * subclass's handleEvents. State is a StateFlow of UiResult starting at Loading. An uncaught
 * failure in a safeLaunch coroutine reaches ErrorHandler, which calls handleError and sets Error.
 * One-time effects travel through a channel exposed as effectFlow.
 */
package mvi.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

abstract class BaseViewModel<Event, UiState: Any, Effect> : ViewModel() {
    private val errorHandler: ErrorHandler = ErrorHandler()
    /**
     * Starts at Loading, so updateState has no effect until setSuccessState has run.
     */
    private val state: MutableStateFlow<UiResult<UiState>> = MutableStateFlow(UiResult.Loading)
    val uiState: StateFlow<UiResult<UiState>> = state.asStateFlow()

    private val events = MutableSharedFlow<Event>()
    /**
     * A rendezvous channel: send suspends until a collector receives, and each effect goes to one
     * collector only.
     */
    private val effects = Channel<Effect>()
    val effectFlow = effects.receiveAsFlow()

    init {
        // Each incoming event is handled in its own coroutine.
        safeLaunch {
            events.collect(object : FlowCollector<Event> {
                override suspend fun emit(value: Event) {
                    safeLaunch { handleEvents(value) }
                }
            })
        }
    }

    /**
     * Runs update only on a Success value; in Loading or Error the call is dropped without calling
     * update.
     */
    protected fun updateState(update: UiState.() -> UiState) {
        val currentState = uiState.value
        if (currentState is UiResult.Success) {
            val newState = update(currentState.value)
            safeLaunch{ state.emit(UiResult.Success(newState)) }
        }
    }

    /**
     * Reached through ErrorHandler for uncaught exceptions from safeLaunch coroutines; subclasses
     * may override it.
     */
    open fun handleError(exception: Throwable) {
        state.value = UiResult.Error(exception)
    }

    abstract suspend fun handleEvents(event: Event)

    fun safeLaunch(block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch(errorHandler, block = block)
    }

    /**
     * Like safeLaunch, but a failure of the block is caught here and leaves the state unchanged.
     */
    fun safeLaunchWithCatch(block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch {
            try {
                block()
            } catch (e: CancellationException) {
                // Rethrown so that cancelling viewModelScope still stops this coroutine.
                throw e
            } catch (e: Exception) {
                // The state stays as it was.
            }
        }
    }

    /**
     * Replaces the state with Success, whatever it was before.
     */
    fun setSuccessState(newState: UiState) {
        safeLaunch { state.emit(UiResult.Success(newState)) }
    }

    fun setEffect(builder: () -> Effect) {
        val effectValue = builder()
        viewModelScope.launch { effects.send(effectValue) }
    }

    fun setEvent(event: Event) {
        // The shared flow has no replay, so only the collector started in init sees the event.
        viewModelScope.launch { events.emit(event) }
    }

    private inner class ErrorHandler :
         AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            handleError(exception)
        }
    }
}
