package com.drabevia.android.taximagic.view.activity

import androidx.lifecycle.lifecycleScope
import com.drabevia.android.taximagic.data.model.network.RideSummary
import kotlin.jvm.functions.Function1

internal class RideHistoryDetailListener(private val host: RideHistoryActivity) : Function1<RideSummary, Unit> {
    override fun invoke(summary: RideSummary) {
        // Route loading runs in the activity lifecycleScope, so it is cancelled when the activity
        // is destroyed.
        rr.g_2.b(host.lifecycleScope, null, null, RideHistoryActivity.RideRouteCoroutine(summary, host, null), 3)
    }

}
