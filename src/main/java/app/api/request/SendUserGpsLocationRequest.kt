/*
 * Reports a latitude and longitude for a ride to the client service and expects no response body.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import network.worker.ClientServiceRequestWorker
import retrofit2.Response

class SendUserGpsLocationRequest(
    private val latitude: Double,
    private val longitude: Double,
    private val rideId: Int,
): ClientServiceRequestWorker<Void>() {

    /**
     * All three values are sent as strings; for example, latitude 40.5 becomes "40.5" via
     * toString, and rideId 12 becomes "12".
     */
    override fun performRequest(): Response<Void>? = AppDependencies.getCsService()?.sendUserGpsLocation(
        rideID = rideId.toString(),
        latitude = latitude.toString(),
        longitude = longitude.toString(),
        tag = Any()
    )?.execute() as Response<Void>?
}
