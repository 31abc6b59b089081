package com.garsatia.feature.presentation.baseui

import androidx.lifecycle.ViewModel

import com.garsatia.core.transaction.challenge.ChallengeManagerContract
import com.garsatia.feature.presentation.ChallengeViewModel
import com.garsatia.feature.utils.states.ConfigurationStates
import com.garsatia.threeDS2.main.common.model.ChallengeResponseMessage
import com.garsatia.threeDS2.main.common.utils.coroutines.BaseCoroutineContext
import com.garsatia.threeDS2.main.common.utils.logging.LogWrapperContract

import kotlinx.coroutines.SupervisorJob

import javax.inject.Inject

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Subclasses are expected to return a Job from their async work so callers can cancel it or wait
 * on it.
 */
abstract class BaseViewModel : ViewModel() {

    /**
     * Job tied to this ViewModel.
     * It is cancelled in [onCleared].
     */
    private val job: CompletableJob = SupervisorJob()

    @Inject
    lateinit var coroutineContext: BaseCoroutineContext

    @Inject
    lateinit var logger: LogWrapperContract

    /**
     * Holds the current configuration state of the screen.
     */
    var configurationController: MutableStateFlow<ConfigurationStates>? =
        MutableStateFlow<ConfigurationStates>(ConfigurationStates.SteadyState)

    override fun onCleared() {
        // This cancels every coroutine started with job as parent once the ViewModel is cleared.
        job.cancel()
        job.complete()
        super.onCleared()
    }

    /**
     * Updates ViewModel state.
     */
    fun updateConfiguration(newConfig: ConfigurationStates) {
        // If configurationController has been set to null, the update is silently dropped.
        configurationController?.value = newConfig
    }

    /**
     * Updates the attempts counter from the old and the new challenge response message.
     */
    internal abstract fun updateAttempsCounter(
        oldMessage: ChallengeResponseMessage,
        newMessage: ChallengeResponseMessage
    ): Job

    internal abstract fun updateView(): Job

    internal abstract fun emitDimmerEvent(dimmer: ChallengeViewModel.Companion.DimmingState): Job

    internal abstract fun emitChallengeEvent(event: ChallengeManagerContract.ChallengeFlowEvents)

    /**
     * Actions to be performed to initialise your ViewModel.
     */
    internal abstract fun initialiseViewModel()
}
