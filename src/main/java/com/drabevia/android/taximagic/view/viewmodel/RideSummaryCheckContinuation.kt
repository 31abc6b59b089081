/*
 * Suspending call that shows active ride 0 on the view model.
 */
package com.drabevia.android.taximagic.view.viewmodel

class RideSummaryCheckContinuation(
    private val viewModel: AdvancedBookingDetailsViewModel,
) {
    suspend fun invokeSuspend() = viewModel.showActiveRide(0)
}
