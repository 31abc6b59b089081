/*
 * Handles a ride summary chosen from the history list by running RideRouteCoroutine for it with
 * the activity in lifecycleScope, which cancels the work if the activity is destroyed.
 */
package com.drabevia.android.taximagic.view.activity

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.drabevia.android.taximagic.data.model.network.RideSummary
import kotlin.jvm.functions.Function1

internal class RideHistoryDetailListener(private val host: RideHistoryActivity) : Function1<RideSummary, Unit> {
    override fun invoke(summary: RideSummary) {
        host.lifecycleScope.launch { RideRouteCoroutine(summary, host)() }
    }

}
