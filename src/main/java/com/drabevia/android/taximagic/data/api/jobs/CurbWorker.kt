/*
 * Base WorkManager worker that runs one synchronous Retrofit call and maps the outcome to
 * callbacks and a Result. Subclasses supply executeCall, onSuccess, onError and an adapter for
 * error bodies. doWork runs the call. If the call throws, it asks shouldReRunOnError whether to
 * retry. Otherwise it passes the body to onSuccess, or runs handleErrorResponse and then onError.
 * statusCode, errorTitle and errorMessage are shared state: shouldReRunOnError,
 * handleErrorResponse and handleServiceError fill them before onError reads them, and they also
 * become the failure output data.
 */
package com.drabevia.android.taximagic.data.api.jobs

import android.content.Context
import android.text.TextUtils
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import cf.AppLogger
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.error.RestErrorList
import com.drabevia.android.taximagic.data.model.network.error.ClientServiceError
import com.drabevia.android.taximagic.data.model.network.error.ClientServiceErrors
import com.drabevia.android.taximagic.util.JsonUtils
import m9.Analytics
import com.drabevia.android.taximagic.util.AnalyticsLogger
import com.squareup.otto.Bus
import q5.UnparsableResponseException
import re.NetworkException
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import retrofit2.Response

/**
 * T is the success body type; E is the type the error adapter parses.
 */
abstract class CurbWorker<T, E>(val context: Context, workerParams: WorkerParameters): Worker(context, workerParams) {

    companion object {
        const val EXTRA_RIDE_ID = "rideId"
        const val EXTRA_LATITUDE = "latitude"
        const val EXTRA_LONGITUDE = "longitude"
        const val EXTRA_BODY = "body" //body with params. Should be a Moshi json
        const val EXTRA_ERROR_TITLE = "error_title"
        const val EXTRA_ERROR_MESSAGE = "error_message"
        private const val RETRY_LIMIT = 3
    }

    val moshi: Moshi
    val bus: Bus
    var statusCode: Int = 0
    var errorTitle: String? = null
    var errorMessage: String? = null
    /**
     * Counts the retries this instance has granted; doWork compares it with RETRY_LIMIT.
     */
    private var currentRunCount = 0

    init {
        moshi = JsonUtils.moshi()
        bus = AppDependencies.eventBus
    }

    abstract fun executeCall(): Response<T>?

    abstract fun onSuccess(result: T?)

    abstract fun onError(statusCode: Int, errorMessage: String?)

    abstract fun getErrorAdapter(): JsonAdapter<E>

    /**
     * Handles the first service error. "failed_authorization_not_fatal" with reason
     * "payment_method" becomes the short preauth string and sets no title. Other errors with
     * technical details use those details' description plus the error title. Without details, only
     * the description is used and the title is left as it was.
     */
    open fun handleServiceError(firstCsError: ClientServiceError) {
        if(firstCsError.technicalDetails != null) {
            if("failed_authorization_not_fatal" == firstCsError.technicalDetails!!.code &&
                "payment_method" == firstCsError.technicalDetails!!.reason) {
                errorMessage = context.getString(R.string.preauth_error_short)
                return
            }
            errorMessage = firstCsError.technicalDetails!!.description
            errorTitle = firstCsError.title
        }
        else {
            errorMessage = firstCsError.description
        }
    }

    fun handleErrorResponse(response: Response<T>?) {
        // A null response means the call threw, so the fields set by shouldReRunOnError are kept
        // as they are.
        if(response == null) return
        statusCode = response.raw().code()

        try {
            // A null error body throws here. The catch only logs it, and the fallback message
            // below still applies.
            val errorBytes = response.errorBody()!!.bytes()
            val errorObj = getErrorAdapter().fromJson(String(errorBytes, Charsets.UTF_8))
            AppLogger.debug("Parses error response: %s", errorObj)

            if (errorObj != null) {
                // A RestErrorList with an empty message is treated as a parse failure, so it is
                // logged and counted as bad server data.
                if (errorObj is RestErrorList) {
                    errorMessage = errorObj.errorMessage
                    if (TextUtils.isEmpty(errorMessage)) {
                        throw UnparsableResponseException(
                            "Unable to parse response as " +
                                    "RestErrorList"
                        )
                    }
                } else if (errorObj is ClientServiceErrors) {
                    // Only the first error is used. An empty list leaves the message empty, so the
                    // HTTP reason phrase is used instead.
                    if (!errorObj.errors!!.isEmpty())
                        handleServiceError(errorObj.errors!![0])
                }
            }
        } catch (e: Exception) {
            AppLogger.error(e, "Unable to parse response as %s", response.body())
            AnalyticsLogger.trackMetric("lifecycle","badDataFromServer", 1f)
        }

        AppLogger.debug("Parsed error title: '%s', error message: '%s'", errorTitle, errorMessage)
        // For example, a 500 with an unreadable body ends with errorMessage set to the raw
        // response's reason phrase.
        if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = response.raw().message()
        }
        // 401 and 503 are reported once the message is final, so the 503 report carries it.
        when(statusCode) {
            401 -> Analytics.onUnauthorized()
            503 -> Analytics.onServiceUnavailable(statusCode, errorMessage)
        }
    }

    /**
     * Determines whether the job should be re-run after the call failed.
     * @param throwable thrown when the call to the web service is executed.
     */
    open fun shouldReRunOnError(throwable: Throwable): Boolean {
        // Any exception other than NetworkException fails at once with the general connection
        // message.
        if (throwable !is NetworkException) {
            errorMessage = context.getString(R.string.general_connection_error)
            return false
        }
        // kind and response are always null here
        AppLogger.debug("RetrofitError, kind: %s, SuccessType: %s", null, null)
        // A NetworkException has no HTTP status, so the code is reset to 0 and a retry is
        // requested.
        statusCode = 0
        errorMessage = context.getString(R.string.general_connection_error)
        return true
    }

    override fun doWork(): Result {
        // Stays null when executeCall throws, which sends control to the error branch below.
        var response: Response<T>? = null
        try {
            response = executeCall()
        }
        catch (error: Exception) {
            error.printStackTrace()
            try {
                // For a NetworkException the base shouldReRunOnError asks for a retry. If the hook
                // throws, that is caught below and the call continues as a failure with no response.
                val reRunCalled = shouldReRunOnError(error)
                // Retries only while the counter is below RETRY_LIMIT (3): counts 0, 1 and 2
                // retry, and at 3 the run falls through to failure with no response.
                if(reRunCalled && currentRunCount < RETRY_LIMIT) {
                    currentRunCount++
                    return Result.retry()
                }
            } catch (throwable: Throwable) {
                AppLogger.warn("shouldReRunOnThrowable did throw an exception: %s", throwable.message)
            }
        }

        // A null response also counts as failure. A successful response with an empty body still
        // reaches onSuccess, with null.
        if (response != null && response.isSuccessful) {
            onSuccess(response.body())
            return Result.success()
        } else {
            // Must run before onError, so the status and message passed to it are final.
            handleErrorResponse(response)
            onError(statusCode, errorMessage)

            // The title and message are also returned as output data, under EXTRA_ERROR_TITLE and
            // EXTRA_ERROR_MESSAGE, for anyone observing the work.
            val errorData = Data.Builder()
                .putString(EXTRA_ERROR_TITLE, errorTitle)
                .putString(EXTRA_ERROR_MESSAGE, errorMessage)
                .build()

            return Result.failure(errorData)
        }
    }
}
