/*
 * Collects the sign-up fields, validates them into one error state and submits the registration
 * with the device location. validateInputs must run first, because it stores the fields that
 * submitRegistration reads, and those notNull delegates throw if they are read before being set.
 * Validation results and registration failures are emitted on stateFlow. A successful registration
 * emits nothing here and may start phone verification on a separate IO scope, depending on the
 * config flag.
 */
package com.drabevia.android.taximagic.view.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.booking.usecase.UseCaseHelper
import com.drabevia.android.taximagic.data.model.RegistrationBody
import com.drabevia.android.taximagic.location.CurbLocationManager
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.common.util.CommonUtils
import com.drabevia.android.taximagic.repository.ConfigRepository
import com.drabevia.android.taximagic.usecase.impl.RegistrationUseCase
import com.drabevia.android.taximagic.view.state.RegisterAccountViewState
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import app.taxi.TaxiMagicCallbacks
import app.session.BookingSession

class RegisterAccountViewModel : ViewModel() {
    private val configRepository: ConfigRepository by lazy { AppDependencies.configRepository }
    private val locationManager: CurbLocationManager by lazy { AppDependencies.locationManager }
    val metricsRecorder: TaxiMagicCallbacks by lazy { AppDependencies.metricsRecorder }
    /**
     * This MutableSharedFlow has no replay or buffer, so a state emitted while no collector is
     * active is dropped, and a new collector sees only later states.
     */
    var stateFlow = MutableSharedFlow<RegisterAccountViewState>()
        private set

    /**
     * Only validateInputs sets these fields, and it stores them even when the inputs fail
     * validation. submitRegistration sends whatever was last stored and does not check it again.
     */
    private var firstName: String by Delegates.notNull()
    private var lastName: String by Delegates.notNull()
    var email: String by Delegates.notNull()
        private set
    private var password: String by Delegates.notNull()
    var phoneNumber: String by Delegates.notNull()
        private set

    var isIntlNumber = false
        private set

    private fun getLocalizedString(resId: Int): String {
        return TaxiMagicApplication.instance.applicationContext.getString(resId)
    }

    fun isPhoneVerificationEnabled() = configRepository.isPhoneVerificationEnabled()

    fun submitRegistration() {
        // The location may be null when none is known, and each coordinate is then sent as the
        // string "0". Otherwise the coordinate goes through Double.toString, so 51.5 becomes
        // "51.5".
        val location = locationManager.getLatLng()
        val body = RegistrationBody(firstName,
            lastName,
            email,
            phoneNumber,
            location?.latitude?.toString() ?: "0",
            location?.longitude?.toString() ?: "0",
            BookingSession.getInstance().launchSource)
        viewModelScope.launch {
            when(val result = RegistrationUseCase(body, password).register()){
                is RequestResult.Success -> {
                    // This is null when the response carries no data or no id.
                    val userId = result.data?.id
                    // This is a new scope outside viewModelScope, so the verification request
                    // keeps running on the IO dispatcher even after the model is cleared.
                    CoroutineScope(Dispatchers.IO).launch {
                        // Phone verification is skipped when the config flag is off; for a number
                        // marked international the coroutine shows the warning instead.
                        if (isPhoneVerificationEnabled()) {
                            RequestPhoneVerificationCoroutine(this@RegisterAccountViewModel, userId ?: "").run()
                        }
                    }
                }

                else -> {
                    // This code is checked first, so a challenge failure shows the challenge text
                    // even when the server also sent a message.
                    if (result.code == "not_solved_challenge") {
                        stateFlow.emit(RegisterAccountViewState.RegistrationFailed(
                            UseCaseHelper.getStringResource(TaxiMagicApplication, R.string.challenge_not_solved_error_sign_up),
                            false))
                    } else if (result.code == "authenticated_without_id" || result.message.isNullOrEmpty()) {
                        // This branch handles the authenticated_without_id code and any other
                        // failure whose message is null or empty. It is the only branch that
                        // passes true as the second argument.
                        val errorMessage = UseCaseHelper.getStringResource(TaxiMagicApplication, R.string.id_missing_error_sign_up)
                        stateFlow.emit(RegisterAccountViewState.RegistrationFailed(errorMessage, true))
                    } else {
                        // Only a non-empty server message reaches this branch, and it is shown
                        // unchanged.
                        stateFlow.emit(RegisterAccountViewState.RegistrationFailed(result.message, false))
                    }
                }
            }
        }
    }

    /**
     * Phone validity is not checked here. isValid and isIntl come from the caller, and a false
     * isValid alone produces the phone error.
     */
    fun validateInputs(firstName: String,
                       lastName: String,
                       email: String,
                       password: String,
                       phoneNumber: String,
                       isValid: Boolean,
                       isIntl: Boolean) {
        this.firstName = firstName
        this.lastName = lastName
        this.email = email
        this.password = password
        this.phoneNumber = phoneNumber
        isIntlNumber = isIntl
        val inputValidator = CommonUtils
        val context = TaxiMagicApplication.instance.applicationContext
        val passwordError = inputValidator.validatePassword(context, password)
        // Each failing check copies the result with one more error field set, so the errors add
        // up. For example, an empty first name and a bad email give a result with firstNameError
        // and emailError set and every other field at its default.
        var inputFieldsValidationResultBuilder = RegisterAccountViewState.InputFieldsValidationResult()

        // An empty name gets the required-field text. A non-empty name goes to validateUserName,
        // and its error is applied only when it is not null or empty.
        if (firstName.isEmpty()) {
            inputFieldsValidationResultBuilder = inputFieldsValidationResultBuilder.copy(
                firstNameError = getLocalizedString(R.string.first_name_required))
        } else {
            val firstNameError = inputValidator.validateUserName(firstName)
            if (!firstNameError.isNullOrEmpty()) {
                inputFieldsValidationResultBuilder = inputFieldsValidationResultBuilder.copy(firstNameError = firstNameError)
            }
        }

        if (lastName.isEmpty()) {
            inputFieldsValidationResultBuilder = inputFieldsValidationResultBuilder.copy(
                lastNameError = getLocalizedString(R.string.last_name_required))
        } else {
            val lastNameError = inputValidator.validateUserName(lastName)
            if (!lastNameError.isNullOrEmpty()) {
                inputFieldsValidationResultBuilder = inputFieldsValidationResultBuilder.copy(lastNameError = lastNameError)
            }
        }

        if (!inputValidator.isValidEmail(email)) {
            inputFieldsValidationResultBuilder = inputFieldsValidationResultBuilder.copy(
                emailError = getLocalizedString(R.string.reset_password_enter_valid_email))
        }

        if (!isValid) {
            inputFieldsValidationResultBuilder = inputFieldsValidationResultBuilder.copy(
                phoneError = getLocalizedString(R.string.invalid_phone))
        }

        if (!passwordError.isNullOrEmpty()) {
            inputFieldsValidationResultBuilder = inputFieldsValidationResultBuilder.copy(passwordError = passwordError)
        }

        // Each call emits exactly one state, even when no check fails. The launch is needed
        // because emit suspends.
        viewModelScope.launch { stateFlow.emit(inputFieldsValidationResultBuilder) }
    }

}
