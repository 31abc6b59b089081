/*
 * Submits a rating and comment for one ride through the network API and ignores whatever result
 * that call returns.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.AppDependencies

class SubmitRatingRoutine(
    private val rideId: Int,
    private val rating: Int,
    private val comment: String,
) {
    suspend fun invoke() {
        AppDependencies.networkApi.submitRideReview(
            rideId = rideId,
            rating = rating,
            comment = comment
        )
    }
}
