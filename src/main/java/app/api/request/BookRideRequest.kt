/*
 * Books a ride by posting a BookingBody to the client service and returns the synchronous Retrofit
 * response, with a narrowed retry rule.
 */
package app.api.request

import com.google.gson.JsonSyntaxException
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.BookingBody
import com.drabevia.android.taximagic.data.model.network.BookingResponseBody
import com.drabevia.android.taximagic.data.model.network.error.ClientServiceErrors
import api.ApiErrorException
import logging.Logger2
import network.worker.ClientServiceRequestWorker
import retrofit2.Response

class BookRideRequest(
    private val body: BookingBody
) : ClientServiceRequestWorker<BookingResponseBody>() {

    private val TAG = "BookRideRequest"

    override fun performRequest(): Response<BookingResponseBody>? {
        return AppDependencies.getCsService()?.bookRide(body)?.execute()
    }


    /**
     * Starts from the base worker's retry decision; when that is no and a positive status code was
     * recorded, every path through the block returns false, so only a yes from the base class can
     * lead to a retry.
     */
    override fun shouldRetryOnException(throwable: Exception): Boolean {
        val shouldRetry = super.shouldRetryOnException(throwable)
        if (!shouldRetry && statusCode > 0) {
            throwable as ApiErrorException
            try {
                // No parsed error body is available here, so this cast always fails with a NullPointerException
                val errors = null as ClientServiceErrors
            }catch (e: RuntimeException){
                Logger2.error(TAG, "Unable to parse Throwable as ClientServiceErrors:", e)
                return false
            }
            return false
        }
        return shouldRetry

    }

}
