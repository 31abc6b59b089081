/*
 * Submits a promo code through the add-promo use case and updates the promo view model with the
 * result. On a successful response it reports the first newly appearing credit to the metrics
 * recorder, replaces the stored promo list with the returned one and posts PromoCodeAdded.
 * Otherwise it posts PromoCodeAddingFailed with whatever message is available.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.data.model.network.CurbCredit
import com.drabevia.android.taximagic.data.model.network.CurbCreditInfo
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.usecase.impl.AddPromoCodeUseCase
import com.drabevia.android.taximagic.view.state.PromoCodeViewState
import logging.Logger2

class PromoCodeApplier(private val code: String, private val viewModel: PromoCodeViewModel) {
    suspend operator fun invoke() {
        // A null promo list is passed as a count of zero.
        val networkResult: RequestResult<CurbCreditInfo> = AddPromoCodeUseCase(
            code,
            viewModel.promos?.size ?: 0
        ).addPromoCode()
        if (networkResult is RequestResult.Success<*>) {
            // For this one code, checked without regard to letter case, the map-enabled metric
            // follows the response's success flag; the failure branch below reports false for it.
            if ("NODWI".equals(code, ignoreCase = true)) {
                viewModel.metricsRecorder.onMapEnabledChanged(networkResult.data?.success == true)
            }
            if (networkResult.data != null && (networkResult.data as CurbCreditInfo).success) {
                val curbCredits = (networkResult.data as CurbCreditInfo).curbCredits
                var addedCredit: CurbCredit? = null
                if (curbCredits != null) {
                    val iterator = curbCredits.iterator()
                    // Walks the returned credits in order and stops at the first one that matches
                    // no stored promo on both description and value. Example: stored "Welcome" 5
                    // and returned "Welcome" 5 then "Spring" 10 picks "Spring".
                    while (true) {
                        if (iterator.hasNext()) {
                            val element = iterator.next()
                            val newCredit = element
                            // credits are only compared against an already loaded promo list
                            var isNew = viewModel.promos != null
                            // An empty stored list makes the first returned credit the new one,
                            // while a null list leaves every credit marked not new, so nothing is
                            // reported.
                            viewModel.promos?.let { promos ->
                                if (promos.isNotEmpty()) {
                                    for (oldCredit in promos) {
                                        if (oldCredit.description == newCredit.description &&
                                            oldCredit.value == newCredit.value
                                        ) {
                                            isNew = false
                                            break
                                        }
                                    }
                                }
                            }
                            if (isNew) {
                                addedCredit = element
                                break
                            }
                        } else {
                            break
                        }
                    }
                }

                Logger2.e("Added promo code: $addedCredit")

                // Nothing is recorded when no credit was picked.
                addedCredit?.let { credit ->
                    if (credit.isPercentagePromo()) {
                        viewModel.metricsRecorder.onMessage(credit.value, credit.description)
                    } else {
                        viewModel.metricsRecorder.onDestination(credit.value, credit.description)
                    }
                }
                // The stored list is replaced only after the comparison above, which needs the
                // previous list; the returned list may be null.
                viewModel.promos = (networkResult.data as CurbCreditInfo).curbCredits
                viewModel.stateLiveData.setValue(
                    PromoCodeViewState.PromoCodeAdded(
                        networkResult.data as CurbCreditInfo
                    )
                )
            } else {
                // A Success with no data or a false success flag still ends here, using the
                // response's own message.
                viewModel.stateLiveData.setValue(
                    PromoCodeViewState.PromoCodeAddingFailed(networkResult.data?.message)
                )
            }
        } else {
            if ("NODWI".equals(code, ignoreCase = true)) {
                viewModel.metricsRecorder.onMapEnabledChanged(false)
            }
            viewModel.stateLiveData.setValue(PromoCodeViewState.PromoCodeAddingFailed(networkResult.message))
        }
    }
}
