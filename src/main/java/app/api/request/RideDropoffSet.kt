/*
 * Sets or changes the dropoff location of a ride and returns the updated ActiveRide.
 * performRequest builds a DropoffLocationBody from the constructor values, and onErrorParsed
 * narrows one specific server error down to its code.
 */
package app.api.request

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.ActiveRide
import com.drabevia.android.taximagic.data.model.network.BookingLocationJson
import com.drabevia.android.taximagic.data.model.network.DropoffLocationBody
import com.drabevia.android.taximagic.data.model.network.error.ClientServiceErrors
import network.worker.NoRetryClientServiceWorker
import retrofit2.Response

class RideDropoffSet(private val rideId : Int,
                     private val dropoff : BookingLocationJson,
                     private val isStreethail : Boolean,
                     private val estimateId : Long?) : NoRetryClientServiceWorker<ActiveRide>() {

    override fun performRequest(): Response<ActiveRide>? {
        val requestBody = DropoffLocationBody()
        requestBody.dropoffLocation = dropoff
        // For a street-hail ride, estimateId is never copied, so the body keeps its default even
        // when a value was given. For other rides, the nullable estimateId is copied as is.
        if (!isStreethail) {
            requestBody.estimateId = estimateId
        }
        return AppDependencies.getCsService()?.setRideDropoffLocation(rideId, requestBody)?.execute()
    }

    /**
     * super runs first, so the base handling happens before anything here. Only the first error in
     * the list is checked, and for any other code the message stays as super.onErrorParsed left
     * it.
     */
    override fun onErrorParsed(errors: ClientServiceErrors?) {
        super.onErrorParsed(errors)
        errors?.errors?.firstOrNull()?.let { error ->
            if("CORPORATE_DROPOFF_RESTRICTION" == error.code) {
                // Only the error code is passed on here.
                setErrorMessage("CORPORATE_DROPOFF_RESTRICTION")
            }
        }
    }

}
