/*
 * Runs one send-message request. Any result other than success is reported as a failure, whatever
 * its cause. After the view model gets one of the two states, the metrics recorder logs the
 * matching event.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.view.state.AddDriverMessageViewState

/**
 * Sends a message to the driver of a ride and reports the outcome to [AddDriverMessageViewModel].
 */
class SendDriverMessageCoroutine(
    private val message: String,
    private val rideId: Int,
    private val viewModel: AddDriverMessageViewModel,
) {
    suspend operator fun invoke() {
        // Success<*> matches any payload type, and the response body is not read.
        when (val result = AppDependencies.networkApi.sendDriverMessage(message, rideId)) {
            is RequestResult.Success<*> -> {
                viewModel.stateLiveData.postValue(AddDriverMessageViewState.MessageAdded())
                viewModel.metricsRecorder.onDriverInstructionsSent()
            }

            else -> {
                viewModel.stateLiveData.postValue(AddDriverMessageViewState.MessageAddingFailed())
                viewModel.metricsRecorder.onDriverInstructionsFailed()
            }
        }
    }
}
