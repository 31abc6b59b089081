package api

/**
 * A failed API call as the request workers see it: the kind of failure, with the underlying
 * error as its cause. A NETWORK failure means the server was never reached.
 */
class ApiErrorException(message: String? = null, cause: Throwable? = null) : Exception(message, cause) {

    enum class RetrofitErrorKind {
        NETWORK,
        CONVERSION,
        HTTP,
        UNEXPECTED
    }
}
