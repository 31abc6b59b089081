/*
 * Counts down the resend delay on the verify-email view model, emitting the remaining seconds once
 * a second and then null.
 */
package com.drabevia.android.taximagic.view.viewmodel

import kotlinx.coroutines.delay

class CountdownEmitter(private val verifyEmailViewModel: VerifyEmailViewModel) {
    suspend fun run() {
        var secondsLeft = VerifyEmailViewModel.getResendDelaySec(verifyEmailViewModel)
        // A delay of zero or less emits only null.
        while (secondsLeft > 0) {
            verifyEmailViewModel.resendSecondsLeftFlow.emit(secondsLeft)
            delay(1000)
            secondsLeft -= 1
        }
        verifyEmailViewModel.resendSecondsLeftFlow.emit(null)
    }
}
