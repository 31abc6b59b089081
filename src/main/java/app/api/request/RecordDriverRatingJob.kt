/*
 * Records a star rating and optional comments for a ride's driver; the response has no body, hence
 * Void, and null means no service was available.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import network.worker.ClientServiceRequestWorker
import retrofit2.Response

/**
 * Submits a record driver rating request.
 *
 */
class RecordDriverRatingJob(private val rideId: Int, private val stars: Int,
                            private val comments: String?): ClientServiceRequestWorker<Void>() {
    override fun performRequest(): Response<Void>? {
        return AppDependencies.getCsService()?.recordDriverRating(rideId, stars, comments, Any())?.execute()
    }
}
