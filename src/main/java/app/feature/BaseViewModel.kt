/*
 * Base for view models holding a logger, a coroutine-context provider, a UI state flow starting at
 * UiState.Initial, and a SupervisorJob that onCleared cancels and then completes.
 */
package app.feature

import androidx.lifecycle.ViewModel
import logging.Logger2
import app.state.UiState
import app.timer.CoroutineContextProvider
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow

abstract class BaseViewModel : ViewModel() {

    lateinit var logger: Logger2
    lateinit var coroutineContext: CoroutineContextProvider
    var scope: CompletableJob = SupervisorJob()
    var state = MutableStateFlow(UiState.Initial)

    override fun onCleared() {
        scope.cancel(null)
        scope.complete()
        super.onCleared()
    }
}
