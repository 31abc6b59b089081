/*
 * Runs one HTTP request supplied by a subclass and turns the outcome into a RequestResult:
 * Success, VerificationRequired for a decodable 428 body, FieldError for an expired renewal token
 * when auto logout is off, or otherwise ServerError with a title and message. Exceptions from
 * performRequest go to shouldRetryOnException, which records a message and status code and decides
 * whether execute calls itself again. Error bodies are decoded with the subclass's errorAdapter
 * and handed to onErrorParsed, which stores text through setErrorMessage and setErrorTitle.
 * errorMessage, errorTitle, statusCode and currentRunCount live on the instance and execute does
 * not clear them, so values from one call carry into the next.
 */
package network.worker

import android.text.TextUtils
import api.ApiErrorException
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.LogUtils
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.booking.usecase.UseCaseHelper
import com.drabevia.android.taximagic.data.model.network.error.BaseRequestError
import com.drabevia.android.taximagic.data.model.network.error.NotAuthorizedError
import com.drabevia.android.taximagic.data.model.network.error.NotVerifiedDeviceError
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.repository.UserDataRepository
import com.drabevia.android.taximagic.util.JsonUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import logging.Logger2
import app.taxi.TaxiMagicCallbacks
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.util.Locale
import javax.net.ssl.SSLHandshakeException

abstract class BaseRequestWorker<T, E : BaseRequestError> {

    companion object {
        private const val TAG = "BaseWorker"

        /**
         * Counts retries, not attempts: with 3, a request can run at most four times over the
         * worker's life.
         */
        private const val RETRY_LIMIT = 3
    }

    /**
     * Only ever incremented, before each recursive retry, so the limit is shared by every execute
     * call on this instance.
     */
    private var currentRunCount: Int = 0

    /**
     * Consulted only when a 401 body reports renewalTokenExpired; returning false yields a
     * FieldError instead of triggering logout.
     */
    open fun shouldAutoLogout() = true

    /**
     * A null return is handled like a failed request with status code 0; anything thrown here goes
     * through shouldRetryOnException.
     */
    abstract fun performRequest(): Response<T>?

    val moshi: Moshi = JsonUtils.createMoshi()
    abstract fun errorAdapter(): JsonAdapter<E>

    private var errorMessage: String? = null
    private var errorTitle: String? = null

    /**
     * Set from the response code in execute, or from an HttpException cause in
     * shouldRetryOnException; 0 means there was no response.
     */
    var statusCode = 0
        private set

    private val metricsRecorder: TaxiMagicCallbacks by lazy {
        AppDependencies.metricsRecorder
    }

    private val userDataRepository: UserDataRepository by lazy {
        AppDependencies.userDataRepository
    }

    abstract fun onErrorParsed(errors: E?)

    open fun parseErrorResponse(response: Response<T>?) {
        if (response == null) return

        try {
            // bytes() consumes the body, which is why execute's 428 and 401 branches read through
            // peek() first.
            response.errorBody()?.let { body ->
                body.bytes()?.let {
                    val rawResponse = String(it)
                    val serverError = errorAdapter().fromJson(rawResponse)
                    Logger2.debug(TAG, "Parses error response: $serverError")
                    onErrorParsed(serverError)
                }
            }
        } catch (e: Exception) {
            // Any decoding failure, including malformed JSON, is only logged and reported; the
            // method still goes on to the fallback message below.
            Logger2.error(TAG, "Unable to parse response as " + response.body(), e)
            metricsRecorder.onBadDataFromServer()
        }
        Logger2.debug(
            TAG,
            StringBuilder().append("Parsed error title: '")
                .append(errorTitle).append("', error message: '")
                .append(errorMessage).append("' for request ")
                .append(javaClass.simpleName).toString()
        )
        // Falls back to the HTTP status message only when onErrorParsed left no text, so a decoded
        // message always wins.
        if (TextUtils.isEmpty(errorMessage)) {
            setErrorMessage(response.message())
        }
        // statusCode is the value execute just took from this same response.
        when (statusCode) {
            503 -> {
                metricsRecorder.onServerUnavailable(
                    statusCode, errorMessage, response.raw().request.url.toString()
                )
            }
            403 -> {
                metricsRecorder.onServerForbidden(
                    errorMessage, response.raw().request.url.toString()
                )
            }
        }
    }

    /**
     * Defaults to false; NoRetryClientServiceWorker fixes it to true.
     */
    open val isTerminalError: Boolean
        get() = false

    fun execute(): RequestResult<T> {
        var response: Response<T>?
        try {
            response = performRequest()
        } catch (t: Exception) {
            Logger2.error("CURB: ", "Request failed", t)
            try {
                // Retries only when shouldRetryOnException agrees, which happens just for an
                // HttpException cause with code 408, and the retried result is returned directly.
                // For example, four 408 failures in a row: the first three raise the count to 3
                // and rerun, the fourth falls through with no response.
                if (shouldRetryOnException(t)) {
                    if (currentRunCount < RETRY_LIMIT) {
                        currentRunCount++
                        return execute()
                    }
                }
            } catch (e: Throwable) {
                // A failure inside the retry decision is only logged; the request then counts as
                // having no response.
                LogUtils.logWarning(
                    "shouldReRunOnThrowable did throw an exception: ", e.message, TAG
                )
            }
            // With no response, statusCode becomes 0, neither special branch runs,
            // parseErrorResponse returns at once, and the ServerError carries whatever message
            // shouldRetryOnException stored.
            response = null
        }

        // The Success body may be null, for instance on an empty 204 reply.
        if (response != null && response.isSuccessful) {
            return RequestResult.Success(response.body())
        }
        statusCode = response?.code() ?: 0
        // The device has to be verified before the request is accepted
        if (statusCode == 428) {
            var notVerifiedDeviceError: NotVerifiedDeviceError? = null
            try {
                val adapter = moshi.adapter(NotVerifiedDeviceError::class.java)
                // peek() reads a copy, leaving the error body unread for parseErrorResponse
                // afterwards.
                response?.errorBody()?.let { body ->
                    body.source().peek().readByteArray().let {
                        val rawResponse = String(it)
                        val serverError = adapter.fromJson(rawResponse)
                        Logger2.debug(TAG, "Parses 428 response: $serverError")
                        serverError?.let {
                            notVerifiedDeviceError = serverError
                        }
                    }
                }
            } catch (e: Exception) {
                Logger2.error(TAG, "Unable to parse 428 response as " + response?.body(), e)
            }
            // If the 428 body can't be decoded, control falls through to the generic ServerError
            // path; missing retry counts become 0.
            notVerifiedDeviceError?.let {
                return RequestResult.VerificationRequired(
                    it.id,
                    it.email,
                    it.phone,
                    it.otpPhoneVerification,
                    it.token,
                    it.meta?.remainingRetries?.sms ?: 0,
                    it.meta?.remainingRetries?.email ?: 0,
                    it.exhaustedRetriesError,
                    it.intlMessage
                )
            }
        } else if (statusCode == 401 && userDataRepository.hasJwtToken()) {
            // Reached only when a JWT token is stored; a 401 without one goes straight to generic
            // handling.
            var notAuthorizedError: NotAuthorizedError? = null
            try {
                val adapter = moshi.adapter(NotAuthorizedError::class.java)
                response?.errorBody()?.let { body ->
                    body.source().peek().readByteArray().let {
                        val rawResponse = String(it)
                        val serverError = adapter.fromJson(rawResponse)
                        Logger2.debug(TAG, "Parses 401 response: $serverError")
                        serverError?.let {
                            notAuthorizedError = serverError
                        }
                    }
                }
            } catch (e: Exception) {
                Logger2.error(TAG, "Unable to parse 401 response as " + response?.body(), e)
            }
            notAuthorizedError?.let {
                // Only an explicit true acts here; null or false falls through to a ServerError
                // without logging out.
                if (it.renewalTokenExpired == true) {
                    if (!shouldAutoLogout()) {
                        Logger2.debug(TAG, "UnauthorizedError without auto logout: $it")
                        // parseErrorResponse has not run yet for this response, so errorTitle and
                        // errorMessage hold earlier values; the body's own error text takes
                        // priority.
                        return RequestResult.FieldError(
                            errorTitle,
                            it.error ?: errorMessage,
                            it.id,
                            it.email,
                            it.phone,
                            it.otpPhoneVerification,
                            it.exhaustedRetriesError,
                            it.intlMessage
                        )
                    }
                    // After logout is triggered, execution continues and still returns a
                    // ServerError to the caller.
                    metricsRecorder.onUnauthorized(errorMessage, response?.raw()?.request?.url?.toString())
                    Logger2.debug(TAG, "Do auto logout")
                    userDataRepository.triggerAutoLogout()
                }
            }
        }
        // Runs for every outcome not returned above, including after auto logout.
        parseErrorResponse(response)

        // Case-insensitive, so a message of Forbidden is swapped for the limited-location text and
        // the title cleared; the 403 metric above has already reported the original message.
        if (errorMessage?.lowercase(Locale.ROOT) == "forbidden") {
            setErrorTitle(null)
            setErrorMessage(
                UseCaseHelper.getStringResource(
                    TaxiMagicApplication, R.string.curb_limited_location_error
                )
            )
        }

        return RequestResult.ServerError(errorTitle, errorMessage)
    }

    /**
     * Public so that subclass onErrorParsed implementations can store text here.
     */
    fun setErrorMessage(errorMessage: String?) {
        this.errorMessage = errorMessage
    }

    fun setErrorTitle(errorTitle: String?) {
        this.errorTitle = errorTitle
    }

    fun resetStatusCode() {
        statusCode = 0
    }

    /**
     * Besides answering yes or no, this sets errorMessage and sometimes statusCode, which execute
     * later returns in its ServerError.
     */
    open fun shouldRetryOnException(throwable: Exception): Boolean {
        if (throwable is ApiErrorException) {
            Logger2.debug(
                TAG,
                (
                    "RetrofitError, kind: " + null
                        + ", SuccessType: " + null
                        )
            )
            // A network-level cause never retries; this branch does not update statusCode, so the
            // SSL report receives whatever value it already held.
            if (throwable.cause is IOException) {
                if (throwable.cause is SSLHandshakeException) {
                    metricsRecorder.onServerNotSecure(statusCode)
                }
                setErrorMessage(
                    UseCaseHelper.getStringResource(
                        TaxiMagicApplication, R.string.general_connection_error
                    )
                )
                Logger2.logException(
                    throwable,
                    "Retrofit NETWORK error",
                    TAG
                )
                return false
            }
            // A cause that is not an HttpException gives 0, which never retries.
            statusCode = (throwable.cause as? HttpException)?.code() ?: 0
            Logger2.debug(
                TAG,
                "Retrofit error status code: '" + statusCode + "', Throwable message: '" + throwable.message + "'"
            )
            // Keeps an existing message rather than replacing it with the exception text.
            if (TextUtils.isEmpty(errorMessage)) {
                setErrorMessage(throwable.message)
            }
            return statusCode == 408
        } else {
            // Any exception other than ApiErrorException gets the generic connection message and
            // no retry.
            setErrorMessage(
                UseCaseHelper.getStringResource(
                    TaxiMagicApplication, R.string.general_connection_error
                )
            )
        }
        return false
    }
}
