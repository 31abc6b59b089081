/*
 * Reloads a trip's ride by its id and merges the fresh rating and bill state into the activity's
 * ride summary. refresh suspends while loading, so it must run in a coroutine, and it dismisses
 * the progress dialog whether or not data came back.
 */
package com.drabevia.android.taximagic.view.activity

import android.app.Activity
import android.content.Intent
import com.drabevia.android.taximagic.data.model.network.RideDetails
import com.drabevia.android.taximagic.usecase.impl.RideLoader

class RideSummaryRefresher(private val activity: TripDetailsActivity) {

    suspend fun refresh() {

        val rideLoader = RideLoader(
            activity.rideSummary.rideId
        )
        val rideLoaderResult = rideLoader.loadRide()

        activity.dismissProgressDialog()
        // A missing ride or a missing summary leaves the activity unchanged and sets no result.
        val rideDetailUpdate = (rideLoaderResult.data as RideDetails?)
        if (rideDetailUpdate != null) {
            val rideSummaryUpdate = rideDetailUpdate.rideSummary
            if (rideSummaryUpdate != null) {
                // Only rating, billState and billStateMessage are copied, and the other fields
                // keep their old values.
                activity.rideSummary.apply {
                    rating = rideSummaryUpdate.rating
                    billState = rideSummaryUpdate.billState
                    billStateMessage = rideSummaryUpdate.billStateMessage
                }
                activity.updatePaymentStatus()
                // The result carries the fresh summary under updated_ride_summary for the caller
                // of this activity.
                activity.setResult(
                    Activity.RESULT_OK,
                    Intent()
                        .putExtra(
                            "updated_ride_summary",
                            rideSummaryUpdate
                        )
                )
            }
        }

    }
}
