/*
 * Describes errors reported to the requestor in two forms: Long code constants in the companion,
 * and sealed singleton objects that pair a string code with a fixed message. The objects cover
 * only codes 100, 1, 202, 203, 204 and 103. The other constants have no object. A constant's Long
 * value must be converted before it is compared with an object's string errorCode: 100L and "100"
 * are not equal as values.
 */
package com.garsatia.core.transaction.errors

import androidx.annotation.Keep

sealed class ErrorsToRequestor(val errorCode: String, val errorMessage: String) {

    @Keep
    companion object {

        const val WRONG_REQUEST_ERROR_CODE = 100L // ErrorsToRequestor.WrongRequestError.errorCode
        const val WRONG_REQUEST_DETAILS_ERROR_CODE = 101L
        const val AUTHENTICATION_REQUEST_FAILURE_CODE = 1L // ErrorsToRequestor.AuthenticationRequestFailure.errorCode
        const val VERIFICATION_ATTEMPT_FAILED = 103L // ErrorsToRequestor.VerificationFailure.errorCode
        const val VERIFICATION_REJECTED = 104L
        const val VERIFICATION_ACCOUNT_ERROR = 105L
        const val AUTHENTICATION_DENIED_ERROR = 106L

        const val AUTHENTICATION_DENIED = 102L
        /**
         * Codes 200 to 204 belong to the challenge step. TimeoutFailure, ProtocolFailure and
         * RuntimeFailure reuse 202, 203 and 204, while 200 and 201 exist only here.
         */
        const val CHALLENGE_DENIED = 200L
        const val CHALLENGE_CANCELLED = 201L
        const val CHALLENGE_TIMEOUT = 202L // ErrorsToRequestor.TimeoutFailure.errorCode
        const val CHALLENGE_PROTOCOL_ERROR = 203L // ErrorsToRequestor.ProtocolFailure.errorCode
        const val CHALLENGE_RUNTIME_ERROR = 204L // ErrorsToRequestor.RuntimeFailure.errorCode
    }

    /**
     * Wrong Request
     *
     * STATUS_CODE 100 (ErrorsToRequestor.WRONG_REQUEST_ERROR_CODE)
     * */
    data object WrongRequestError : ErrorsToRequestor("100", "Wrong Request")

    /**
     * Authentication Failure
     *
     * STATUS_CODE 1
     * */
    data object AuthenticationRequestFailure : ErrorsToRequestor("1", "Failed to authenticate")

    /**
     * Timeout Failure
     *
     * CHALLENGE_STATUS_CODE 202
     * */
    data object TimeoutFailure :
        ErrorsToRequestor("202", "There was a timeout error. Ending challenge process.")

    /**
     * Protocol Failure
     *
     * CHALLENGE_STATUS_CODE 203
     * */
    data object ProtocolFailure :
        ErrorsToRequestor("203", "There was a protocol error. Ending challenge process.")

    /**
     * Runtime Failure
     *
     * CHALLENGE_STATUS_CODE 204
     * */
    data object RuntimeFailure :
        ErrorsToRequestor("204", "There was a runtime error. Ending challenge process.") {
        /**
         * Returns the fixed text "Timeout", which differs from both this object's errorMessage and
         * the message of TimeoutFailure.
         */
        fun getRunTimeTimedOutErrorMessage() = "Timeout"
    }

    /**
     * Verification Failure
     *
     * STATUS_CODE 103
     * */
    data object VerificationFailure :
        ErrorsToRequestor("103", "Failed to verify signature. Ending Challenge process.")
}
