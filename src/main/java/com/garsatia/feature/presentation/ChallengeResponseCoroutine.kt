/*
 * Applies a challenge response message to the fragment's UI and view model while holding the
 * fragment's mutex. When the message is null, it posts a runtime error result instead.
 */
package com.garsatia.feature.presentation

import challenge.ChallengeStatus
import com.garsatia.threeDS2.main.common.model.ChallengeResponseMessage
import ls.ErrorInfo
import kotlinx.coroutines.sync.withLock

suspend fun ChallengeFragment.handleChallengeResponse(message: ChallengeResponseMessage?) {
    // Holding the mutex serializes this with the identical block in consumeUiCustomisation, so two
    // responses never update the UI at the same time.
    mutex.withLock {
        if (message != null) {
            logger.debug(
                TAG,
                "Handle Challenge Response uiType = ${message.acsUiType}"
            )
            // UI Changes and updating view model configuration
            setChallengeInfo(message.challengeSelectInfo, message.acsUiType)
            setMessageVersion(message.messageVersion)
            showChallengeResponse(message)
            viewModel.updateInfo(
                message.messageVersion,
                message.expandInfoText,
                message.expandInfoLabel,
                message.whyInfoLabel,
                message.whyInfoText
            )
        } else {
            // A null message ends the challenge with a runtime error whose code is "100".
            postResult(
                ChallengeStatus.ChallengeResult.RuntimeErrorResult(ErrorInfo("100", "Wrong Request"))
            )
        }
    }
}
