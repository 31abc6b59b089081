/*
 * Reads values from the view model's dimmingState flow and acts on each one. A Success is treated
 * as a challenge response and is processed unless it matches the stored challenge. A Progress with
 * isLoading true shows a delayed progress indicator. Any other value, an error or the flow's
 * initial value, is only logged.
 */
package com.garsatia.feature.presentation

import com.garsatia.threeDS2.main.common.model.ChallengeResponseMessage
import com.garsatia.threeDS2.main.common.utils.Progress
import com.garsatia.threeDS2.main.common.utils.Success
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

/**
 * Collects the challenge response (CRes) objects from the CReq->CRes call.
 * The CRes objects are emitted by the SCMC (SafeChallengeMessageController).
 *
 * @see invoke
 */
class SafeChallengeMessageCollector(
    private val fragment: NativeUIFragment,
) {
    /* Collects the CRes object */
    suspend operator fun invoke(scope: CoroutineScope) {
        // With collectLatest, a handler still running when a new value arrives is cancelled at its
        // next suspension point. Because of the safe call, a null dimmingState means nothing is
        // collected and invoke returns at once.
        fragment.challengeViewModel.dimmingState?.collectLatest { event ->
            fragment.logger.d(NativeUIFragment.TAG, "collecting CRes object")
            when (event) {
                is Success<*> -> {
                    // The cast with as throws ClassCastException if the Success carries any other
                    // type of data.
                    val responseMessage = event.data as ChallengeResponseMessage

                    val reFlown: Boolean =
                        fragment.matchesStoredChallenge(responseMessage)

                    // A response that matches the stored challenge is skipped, so the same CRes
                    // reaching the flow again is not handled twice.
                    if (!reFlown) fragment.processChallengeResponse(responseMessage)
                }
                is Progress -> {
                    fragment.logger.d(
                        NativeUIFragment.TAG,
                        "Changing Progress State ${event.isLoading}"
                    )
                    // Only the start of loading reaches the UI. An isLoading of false is logged
                    // and changes nothing here.
                    if (event.isLoading) fragment.showProgressDelayed()
                }
                else -> fragment.logger.d(
                    NativeUIFragment.TAG,
                    "Error occurred during a challenge flow or StateFlow initial value"
                )
            }
        }
    }
}
