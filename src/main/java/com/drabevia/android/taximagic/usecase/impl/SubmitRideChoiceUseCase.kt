/*
 * Sends the ride and choice ids to sendUserCancelResponse and returns its result unchanged,
 * sending a null comment as an empty string.
 */
package com.drabevia.android.taximagic.usecase.impl

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.network.RequestResult

class SubmitRideChoiceUseCase(
    private val rideId: Int,
    private val choiceId: String,
    private val comment: String? = null
) {
    suspend fun submit(): RequestResult<*> =
        AppDependencies.networkApi.sendUserCancelResponse(rideId, choiceId, comment.orEmpty())
}
