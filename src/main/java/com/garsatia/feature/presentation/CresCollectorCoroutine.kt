/*
 * Routes one flow value. A successful result is treated as a challenge response and passed on
 * unless it was already handled. A progress value may show progress, and anything else is only
 * logged.
 */
package com.garsatia.feature.presentation

import com.garsatia.threeDS2.main.common.model.ChallengeResponseMessage
import app.support.ChallengeProgress
import app.support.Result2
import app.support.Success

suspend fun ChallengeFragment.collectCres(value: Result2) {
    logger.debug(TAG, "collecting CRes object")
    if (value is Success) {
        // The cast throws ClassCastException if a Success carries another type.
        val challengeResponse = value.value as ChallengeResponseMessage
        // Checks if CRes was already handled
        if (!isChallengeResponseHandled(challengeResponse)) {
            collectChallengeResponse(challengeResponse)
        }
    } else if (value is ChallengeProgress) {
        logger.debug(
            TAG,
            "Changing Progress State " + value.isInProgress
        )
        // Progress is only switched on here; a false value changes nothing.
        if (value.isInProgress) setProgress()
    } else {
        logger.debug(
            TAG,
            "Error occurred during a challenge flow or StateFlow initial value"
        )
    }
}
