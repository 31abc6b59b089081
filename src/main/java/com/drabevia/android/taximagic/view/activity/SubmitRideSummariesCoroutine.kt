/*
 * Submits one PagingData emission to the activity's rides adapter, and the !! makes a null
 * emission throw NullPointerException.
 */
package com.drabevia.android.taximagic.view.activity

import com.drabevia.android.taximagic.data.model.network.RideSummary
import androidx.paging.PagingData

class SubmitRideSummariesCoroutine(
    private val activity: RideHistoryActivity,
    private val rideSummaries: PagingData<RideSummary>?
) {
    suspend operator fun invoke() {
        activity.ridesAdapter.submitData(rideSummaries!!)
    }
}
