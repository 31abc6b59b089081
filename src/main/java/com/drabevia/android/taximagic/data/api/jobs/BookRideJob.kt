/*
 * Books a ride from a background job by sending a BookingBody to the client service and parsing
 * the reply as BookingResponseBody. The body is parsed from the "body" input string when the
 * worker is created, and fetchResponse sends it with a blocking call. On failure, handleThrowable
 * defers to the superclass first, then tries to read the HTTP error body as ClientServiceErrors,
 * logging any parse or read failure.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import androidx.work.WorkerParameters
import com.google.gson.JsonSyntaxException
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.api.worker.CSWorker
import com.drabevia.android.taximagic.data.model.network.BookingBody
import com.drabevia.android.taximagic.data.model.network.BookingResponseBody
import com.drabevia.android.taximagic.data.model.network.error.ClientServiceErrors
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import java.io.IOException
import retrofit2.HttpException
import logging.Logger2

class BookRideJob(context: Context, workerParams: WorkerParameters) : CSWorker<BookingResponseBody>(context, workerParams) {
    private val TAG = BookRideJob::class.java.simpleName

    /**
     * Parsing happens at construction, so a missing "body" string or a JSON null throws before
     * fetchResponse runs.
     */
    private var bookingBody: BookingBody = moshi.adapter(BookingBody::class.java).fromJson(inputData.getString("body")!!)!!

    /**
     * Null when getCsService returns null, with no request made.
     */
    override fun fetchResponse() = AppDependencies.getCsService()?.bookRide(bookingBody)?.execute()

    override fun responseAdapter(): JsonAdapter<BookingResponseBody> {
        return moshi.adapter(BookingResponseBody::class.java)
    }

    /**
     * The superclass handling always runs first. Only a positive statusCode leads into the HttpException
     * branch; any other value stops after super.
     */
    override fun handleThrowable(throwable: Throwable) {
        super.handleThrowable(throwable)
        if (statusCode > 0) {
            // The cast assumes a positive statusCode comes only with an HttpException.
            val httpException = throwable as HttpException
            try {
                // Reads the error body of the HTTP response and parses it as ClientServiceErrors
                val clientServiceErrors = httpException.response()?.errorBody()?.string()?.let {
                    moshi.adapter(ClientServiceErrors::class.java).fromJson(it)
                }
            } catch (e: JsonSyntaxException) {
                Logger2.error(TAG, "Unable to parse Throwable as ClientServiceErrors:", e)
            } catch (e: JsonDataException) {
                Logger2.error(TAG, "Unable to parse Throwable as ClientServiceErrors:", e)
            } catch (e: IOException) {
                Logger2.error(TAG, "Unable to parse Throwable as ClientServiceErrors:", e)
            }
        }
    }
}
