/*
 * Result type for server requests; the private constructor limits subclasses to the nested ones,
 * and the shared accessors read fields only from ServerError or Success.
 */
package com.drabevia.android.taximagic.network

/**
 * A sealed class representing the results of requests to the server.
 */
sealed class RequestResult<T> private constructor() {
    /**
     * code, message and title are null for every subclass except ServerError, and data is null for
     * every subclass except Success.
     */
    val code: String? get() = if (this is ServerError) this.code2 else null
    val message: String? get() = if (this is ServerError) this.message2 else null
    val title: String? get() = if (this is ServerError) this.title2 else null
    val data: T? get() = if (this is Success<*>) this.data2 as T? else null

    /**
     * Copies title, message and code into a new ServerError, so for any other subclass all three
     * are null.
     */
    fun toServerError() = ServerError<T>(title, message, code)

    /**
     * Carries no data; it is returned when a request's scope was cancelled or when a parked
     * request is displaced.
     */
    class RetryPending<T> : RequestResult<T>()

    class Success<T>(data: T? = null) : RequestResult<T>() {
        val data2: T? = data
    }

    class ErrorMessage2<T>(title: String? = null, message: String? = null) :
        RequestResult<T>()

    class FieldError<T>(
        title: String? = null,
        message: String? = null,
        val id: String? = null,
        val email: String? = null,
        val phone: String? = null,
        private var otpPhoneVerification: Boolean = false,
        private var exhaustedRetriesError: String? = null,
        var intlMessage: String? = null,
    ) : RequestResult<T>()

    class ServerError<T>(
        title: String? = null,
        message: String? = null,
        code: String? = null,
    ) : RequestResult<T>() {
        val title2: String? = title

        val message2: String? = message

        val code2: String? = code
    }

    class VerificationRequired<T>(
        val id: String? = null,
        val email: String? = null,
        val phone: String? = null,
        var isOtpPhoneVerification: Boolean = false,
        var token: String? = null,
        var remainingRetriesSms: Int = 0,
        var remainingRetriesEmail: Int = 0,
        var exhaustedRetriesError: String? = null,
        var intlMessage: String? = null
    ) : RequestResult<T>()
}
