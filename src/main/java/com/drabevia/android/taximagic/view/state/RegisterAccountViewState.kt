/*
 * Sealed set of registration-screen outcomes covering phone verification requests, registration
 * failure and input validation.
 */
package com.drabevia.android.taximagic.view.state

sealed class RegisterAccountViewState {

    class ShowIntlPhoneVerificationWarning : RegisterAccountViewState()

    /**
     * The retry count and exhausted-retries error are var, so code holding this instance can
     * change them after it is created.
     */
    class RequestPhoneVerificationSuccess(
        val token: String,
        var remainingRetriesSms: Int?,
        var exhaustedRetriesError: String? = null
    ) : RegisterAccountViewState()

    class RequestPhoneVerificationFailed(
        val title: String?,
        val message: String?
    ) : RegisterAccountViewState()

    class RegistrationFailed(
        val errorMessage: String?,
        val btnContactSupportAvailable: Boolean = false
    ) : RegisterAccountViewState()

    data class InputFieldsValidationResult(
        val firstNameError: String? = null,
        val lastNameError: String? = null,
        val emailError: String? = null,
        val phoneError: String? = null,
        val passwordError: String? = null
    ) : RegisterAccountViewState() {
        /**
         * Computed once at construction from the five error fields, and true only when every one
         * is null; for example, setting emailError alone makes it false.
         */
        val isAllInputsValid = listOfNotNull(
            firstNameError,
            lastNameError,
            emailError,
            phoneError,
            passwordError
        )
            .isEmpty()
    }
}
