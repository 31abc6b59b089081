/*
 * Calls the terms-acceptance endpoint and records the outcome in two places. On success it clears
 * the user repository's needToAcceptTos flag and posts Accepted. Any other result sets the flag to
 * true, logs, and posts AcceptFailed with the result's title and message.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.LogUtils
import com.drabevia.android.taximagic.network.RequestResult
import kotlinx.coroutines.CoroutineScope

/**
 * Lambda to accept the terms
 */
internal class AcceptTermsLambda(private val viewModel: TOSViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        val result = AppDependencies.networkApi.acceptTerms()
        if (result is RequestResult.Success) {
            // The flag is written before the state is posted, so observers reacting to Accepted
            // already see it cleared.
            AppDependencies.userDataRepository.needToAcceptTos = false
            viewModel.stateLiveData.value = TOSState.Accepted
        } else {
            // Set a flag to accept the terms
            AppDependencies.userDataRepository.needToAcceptTos = true
            LogUtils.log("Accept terms failed: ", result.message, "TOSViewModel")
            viewModel.stateLiveData.value = TOSState.AcceptFailed(result.title, result.message)
        }
    }
}
