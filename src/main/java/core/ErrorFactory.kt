package core

object ErrorFactory {

    /**
     * Creates a [ValidationError] for the given [ErrorType].
     *
     * @param error The [ErrorType] for which the corresponding [ValidationError] will be generated.
     * @param values Variable number of arguments to format the error message.
     * @return A [ValidationError] containing the error code and formatted message.
     */
    @JvmStatic
    fun createError(error: ErrorType, vararg values: String): ValidationError {
        // The code comes from error.code() and the message from formatting with values, passed
        // through unchanged.
        val result = ValidationError()
        result.type = error.code()
        result.message = error.formatMessage(*values)
        return result
    }
}
