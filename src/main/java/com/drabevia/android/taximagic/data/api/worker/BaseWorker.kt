/*
 * Runs one HTTP call synchronously as a WorkManager task and turns its outcome into a work Result.
 * Subclasses supply fetchResponse, an error adapter and optionally a response adapter. On success,
 * doWork serializes the body into output data. On failure, it fills statusCode, errorTitle and
 * errorMessage through handleThrowable, error-body parsing and applyClientServiceError, then
 * returns the title and message as failure output.
 */
package com.drabevia.android.taximagic.data.api.worker

import android.content.Context
import android.text.TextUtils
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.gson.JsonSyntaxException
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.network.error.AuthErrors
import com.drabevia.android.taximagic.data.model.network.error.ClientServiceError
import com.drabevia.android.taximagic.data.model.network.error.ClientServiceErrors
import com.drabevia.android.taximagic.data.model.network.error.RestErrorList
import com.drabevia.android.taximagic.util.JsonUtils
import com.drabevia.android.taximagic.LogUtils
import logging.Logger2
import com.drabevia.android.taximagic.AppDependencies
import retrofit2.HttpException
import com.squareup.moshi.JsonAdapter
import retrofit2.Response
import kotlin.text.Charsets

abstract class BaseWorker<T, E>(val context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {
    /**
     * Stays 0 unless an HttpException or a non-success response sets it.
     */
    var statusCode: Int = 0
    var errorTitle: String? = null
    var errorMessage: String? = null
    private val TAG = "BaseWorker"
    val moshi = JsonUtils.createMoshi()
    private var currentRunCount = 0

    companion object {
        const val EXTRA_BODY: String = "body"
        const val EXTRA_LATITUDE = "latitude"
        const val EXTRA_LONGITUDE = "longitude"
        const val EXTRA_ERROR_TITLE = "error_title"
        const val EXTRA_ERROR_MESSAGE = "error_message"
        const val EXTRA_RIDE_ID = "rideId"
        private const val RETRY_LIMIT = 3
    }

    /**
     * Only records state: an HttpException also stores its HTTP code, and every throwable sets the
     * generic connection error message.
     */
    open fun shouldReRunOnThrowable(throwable: Throwable) {
        when (throwable) {
            is HttpException -> {
                Logger2.debug(TAG, "RetrofitError, kind: null, SuccessType: null")
                statusCode = throwable.code()
                errorMessage = context.getString(R.string.general_connection_error)
            }
            else -> errorMessage = context.getString(R.string.general_connection_error)
        }
    }

    open fun handleThrowable(throwable: Throwable) = shouldReRunOnThrowable(throwable)

    @Throws(Exception::class)
    abstract fun fetchResponse(): Response<T>?

    abstract fun errorAdapter(): JsonAdapter<E>

    /**
     * The function below defaults to this property, so a subclass may override either; with
     * neither, success carries no output data.
     */
    open val responseAdapter: JsonAdapter<T>? get() = null

    open fun responseAdapter(): JsonAdapter<T>? = responseAdapter

    final override fun doWork(): Result {
        var response: Response<T>? = null

        // An exception leaves response null, so both branches are skipped and the result is a
        // failure with the message handleThrowable set. A null return without an exception fails
        // with whatever title and message are already set.
        try {
            response = fetchResponse()
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                handleThrowable(e)
            } catch (throwable: Throwable) {
                LogUtils.logWarning("shouldReRunOnThrowable did throw an exception: ", throwable.message, TAG)
            }
        }

        // isSuccessful means a code from 200 to 299; success has empty output when buildResultData
        // returns null.
        if (response?.isSuccessful == true) {
            val data: Data? = buildResultData(response)
            return when {
                data != null -> Result.success(data)
                else -> Result.success()
            }
        } else if (response != null) {
            statusCode = response.code()

            // The error body may not match the expected format, so parsing is wrapped in a try-catch.
            try {
                // The whole error body is read as UTF-8 text and decoded by the subclass's
                // adapter.
                val dto = errorAdapter().fromJson(String(response.errorBody()!!.bytes(), Charsets.UTF_8))
                Logger2.debug(TAG, "Parses error response: $dto")
                dto?.run {
                    when (this) {
                        is RestErrorList -> {
                            this@BaseWorker.errorMessage = errorMessage
                            if (TextUtils.isEmpty(this@BaseWorker.errorMessage)) {
                                // Throwing sends an empty RestErrorList message to the catch
                                // below, so it is logged as bad server data and the HTTP message
                                // fallback applies.
                                throw JsonSyntaxException("Unable to parse response as RestErrorList")
                            }
                        }
                        is ClientServiceErrors -> {
                            // Only the first error is applied; an empty list leaves title and
                            // message unchanged.
                            if (this.errors!!.isNotEmpty()) {
                                applyClientServiceError(errors!![0])
                            }
                        }
                        is AuthErrors -> errorMessage = errors
                    }
                }
            } catch (e: Exception) {
                Logger2.error(TAG, "Unable to parse response as ${response.body()}", e)
                AppDependencies.metricsRecorder.onBadDataFromServer()
            }

            Logger2.debug(TAG, "Parsed error title: '$errorTitle', error message: '$errorMessage' for request ${javaClass.simpleName}")

            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = response.message()
            }

            when (statusCode) {
                401 -> AppDependencies.metricsRecorder.onUnauthorized(errorMessage, null)
                // errorMessage is non-null here because the fallback above has just replaced any
                // empty value.
                503 -> AppDependencies.metricsRecorder.onServerUnavailable(statusCode, errorMessage!!, null)
            }
        }

        // Compared in lowercase, so Forbidden or FORBIDDEN from any path becomes the location
        // error with no title.
        if (errorMessage?.lowercase() == "forbidden") {
            errorTitle = null
            errorMessage = context.getString(R.string.curb_limited_location_error)
        }

        val data = Data.Builder()
                .putString(EXTRA_ERROR_TITLE, errorTitle)
                .putString(EXTRA_ERROR_MESSAGE, errorMessage)
                .build()
        return Result.failure(data)
    }

    /**
     * Re-serializes the parsed body; a missing adapter or a thrown exception gives null.
     */
    open fun buildResultData(response: Response<T>): Data? {
        val adapter = responseAdapter()
        try {
            if (adapter != null) {
                return Data.Builder().putString(EXTRA_BODY, adapter.toJson(response.body())).build()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Example: technical code failed_authorization_not_fatal with reason payment_method gives the
     * short pre-auth text and keeps the title. Other technical details give their description plus
     * the error's title. With no technical details, only the top-level description is used.
     */
    open fun applyClientServiceError(firstCsError: ClientServiceError) {
        when {
            firstCsError.technicalDetails != null -> {
                when {
                    "failed_authorization_not_fatal" == firstCsError.technicalDetails?.code &&
                            "payment_method" == firstCsError.technicalDetails?.reason -> {
                        // short pre-auth error instead of the technical description
                        errorMessage = context.getString(R.string.preauth_error_short)
                    }
                    else -> {
                        errorMessage = firstCsError.technicalDetails?.description
                        errorTitle = firstCsError.title
                    }
                }
            }
            else -> errorMessage = firstCsError.description
        }
    }

    fun resetStatusCode() {
        statusCode = 0
    }
}
