/*
 * Passes a selected ride summary, together with its list position, to the history view model's
 * onRideSelected.
 */
package com.drabevia.android.taximagic.view.activity

import com.drabevia.android.taximagic.data.model.network.RideSummary
import kotlin.jvm.functions.Function2

internal class RideHistorySummaryListener(private val host: RideHistoryActivity) : Function2<RideSummary, Int, Unit> {
    override fun invoke(summary: RideSummary, position: Int) {
        host.viewModel.onRideSelected(summary, position)
    }

}
