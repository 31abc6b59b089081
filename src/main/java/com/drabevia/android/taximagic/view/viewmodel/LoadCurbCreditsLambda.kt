/*
 * Fetches curb credits from the network API, stores the credit list on the given
 * PromoCodeViewModel and logs its size. It then publishes a success state carrying the response,
 * or logs the error message and publishes a failure state.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.LogUtils
import com.drabevia.android.taximagic.data.model.network.CurbCreditInfo
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.view.state.PromoCodeViewState
import logging.Logger2

class LoadCurbCreditsLambda(private val promoCodeViewModel: PromoCodeViewModel) {
    suspend operator fun invoke() {
        val result: RequestResult<*> = AppDependencies.networkApi.fetchCurbCredits()

        if (result is RequestResult.Success<*>) {

            // A Success may carry null data. In that case promos becomes null and the log shows
            // "null" as the count.
            val responseData = result.data as CurbCreditInfo?

            promoCodeViewModel.promos = responseData?.curbCredits

            Logger2.log("PromoCodeViewModel", "Loaded ${promoCodeViewModel.promos?.size} promos")

            // This runs after promos is assigned, so code reacting to this state can already read
            // the new list.
            promoCodeViewModel.stateLiveData.value =
                PromoCodeViewState.GetCurbCreditsSuccess(result.data as CurbCreditInfo?)
        } else {
            LogUtils.logError("Failed to get curb credits: ", result.message, "PromoCodeViewModel")
            promoCodeViewModel.stateLiveData.value = PromoCodeViewState.GetCurbCreditsFailed()
        }
    }
}
