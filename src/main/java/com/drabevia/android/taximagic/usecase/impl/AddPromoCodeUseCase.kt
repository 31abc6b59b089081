/*
 * Submits a promo code and returns the network result. A success records a tracking event. If the
 * result is an ErrorMessage2 and a prior credit count was supplied, it waits for connectivity and
 * fetches the credits again. It then treats the promo as added if exactly one credit appeared.
 */
package com.drabevia.android.taximagic.usecase.impl

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.CurbCreditInfo
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.common.util.CommonUtils
import logging.Logger2

/**
 * promosAmount is the credit count from before the attempt; when it is null, an error is returned
 * as is.
 */
class AddPromoCodeUseCase(private val promoCode: String, private val promosAmount: Int? = null) {

    companion object {
        private const val TAG = "AddPromoCodeUseCase"
    }


    suspend fun addPromoCode(): RequestResult<CurbCreditInfo> {
        var result: RequestResult<CurbCreditInfo> = AppDependencies.networkApi.addPromoCode(promoCode)

        if (result is RequestResult.Success) {
            AppDependencies.singularWrapper.trackPromoAdded()

        } else if (result is RequestResult.ErrorMessage2 && promosAmount != null) {
            // the promo may have been applied despite the error: compare the number of credits
            CommonUtils.awaitConnection(AppDependencies.connectivityWatcher, TAG)

            val creditInfo: CurbCreditInfo? = AppDependencies.networkApi.fetchCurbCredits().data
            val curbCredits = creditInfo?.curbCredits
            val updatedPromosAmount = curbCredits?.size
            Logger2.log(TAG, "Promos before adding: $promosAmount, after: $updatedPromosAmount")
            // A null or empty credit list keeps the original error.
            if (!curbCredits.isNullOrEmpty()) {
                // For example, 3 before and 4 after gives 1, so the fetched info becomes a Success
                // with success forced true; 3 before and 5 after keeps the error.
                if (curbCredits.size - promosAmount == 1) {
                    creditInfo.success = true
                    result = RequestResult.Success(creditInfo)
                }
            }
        }

        return result
    }
}
