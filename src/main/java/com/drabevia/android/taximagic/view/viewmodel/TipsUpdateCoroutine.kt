/*
 * Submits the tips. On success, the returned ride, if present, is passed to the active ride
 * repository. The flow then goes on into the view model's sendTips or ends with a finished state.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.Tips
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.view.state.SlidingTipsViewState

/**
 * Submits the tips for a ride and reports the outcome to [SlidingTipsViewModel].
 */
class TipsUpdateCoroutine(
    private val rideId: Int,
    private val tips: Tips,
    private val setAsDefault: Boolean,
    private val viewModel: SlidingTipsViewModel,
) {
    suspend operator fun invoke() {
        // Any non-success result posts TipsUpdateFailed with the result's title and message.
        when (val result = AppDependencies.tipsRepository.submitTips(rideId, tips)) {
            is RequestResult.Success -> {
                result.data?.let { viewModel.activeRideRepository.onRideReceived(it, false) }
                // When setAsDefault is true, no finished state is posted here, and only the
                // sendTips call follows.
                if (setAsDefault) {
                    viewModel.sendTips(tips)
                } else {
                    viewModel.stateLiveData.postValue(SlidingTipsViewState.TipsUpdateFinished())
                }
            }

            else -> viewModel.stateLiveData.postValue(
                SlidingTipsViewState.TipsUpdateFailed(result.title, result.message)
            )
        }
    }
}
