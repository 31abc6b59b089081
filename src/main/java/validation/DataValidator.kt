package validation

/**
 * A validator of challenge messages: its state (valid, or the first error found) and the error
 * it reports.
 */
interface DataValidator {

    /** Clears the state so the next validation runs its checks again. */
    fun reset(): DataValidator

    fun isValidFieldValue(value: String?): Boolean

    class ValidationState {
        var valid: Boolean = true
        var error: ValidationError? = null
    }

    /** The EMVCo error: its code, description, the invalid element and the message. */
    class ValidationError(
        val code: String,
        val description: String,
        val invalidElement: String,
        val message: String
    )
}
