package com.drabevia.android.taximagic.network

/**
 * A sealed class representing the results of requests to the server.
 */
sealed class RequestResult<T> private constructor() {
    /**
     * These accessors read only ServerError or Success. For every other subclass, including
     * ErrorMessage2 and FieldError, they return null.
     */
    fun getCode(): String? = if (this is ServerError) this.code2 else null
    fun getMessage(): String? = if (this is ServerError) this.message2 else null
    fun getTitle(): String? = if (this is ServerError) this.title2 else null
    /**
     * This cast is unchecked, so a wrong T fails only where the value is used.
     */
    fun getData(): T? = if (this is Success<*>) this.data2 as T? else null

    /**
     * On a result that is not a ServerError, this yields a ServerError with title, message and
     * code all null.
     */
    fun toServerError() = ServerError<T>(getTitle(), getMessage(), getCode())

    /**
     * RetryPending carries no data.
     */
    class RetryPending<T> : RequestResult<T>()

    class Success<T>(private val data: T? = null) : RequestResult<T>() {
        val data2: T? get() = data
    }

    class ErrorMessage2<T>(private val title: String? = null, private val message: String? = null) :
        RequestResult<T>()

    class FieldError<T>(
        private val title: String? = null,
        private val message: String? = null,
        val id: String? = null,
        val email: String? = null,
        val phone: String? = null,
        private var otpPhoneVerification: Boolean = false,
        private var exhaustedRetriesError: String? = null,
        var intlMessage: String? = null,
    ) : RequestResult<T>()

    class ServerError<T>(
        private val title: String? = null,
        private val message: String? = null,
        private val code: String? = null,
    ) : RequestResult<T>() {
        val title2: String? get() = title

        val message2: String? get() = message

        val code2: String? get() = code
    }

    class VerificationRequired<T>(
        val id: String? = null,
        val email: String? = null,
        val phone: String? = null,
        var otpPhoneVerification: Boolean = false,
        var token: String? = null,
        var remainingRetriesSms: Int = 0,
        var remainingRetriesEmail: Int = 0,
        var exhaustedRetriesError: String? = null,
        var intlMessage: String? = null
    ) : RequestResult<T>()
}
