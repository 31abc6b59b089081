/*
 * Backs the business-profile screen. The getters read straight from the shared business profile
 * repository. deleteProfile, requestEmailVerification and updateProfile each emit StartUpdate, run
 * their call in viewModelScope, and emit a success state or a failure state carrying the result's
 * title and message. updateProfile hands over to requestEmailVerification after sending a new
 * email or creating a profile, so observers see StartUpdate twice before the final state.
 */
package com.drabevia.android.taximagic.view.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.livedata.SingleEventLiveData
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.usecase.impl.CreateBusinessProfileUseCase
import com.drabevia.android.taximagic.usecase.impl.DeleteBusinessProfileUseCase
import com.drabevia.android.taximagic.usecase.impl.UpdateBusinessProfileUseCase
import com.drabevia.android.taximagic.view.activity.BusinessProfileActivity
import com.drabevia.android.taximagic.view.state.BusinessProfileViewState
import kotlinx.coroutines.launch
import app.booking.ui.PaymentOption

class BusinessProfileViewModel : ViewModel() {

    private val businessProfileRepository = AppDependencies.businessProfileRepository

    /**
     * Computed once when the view model is created, so unlike the getters it does not follow later
     * changes to the repository's B2B status.
     */
    val isEditable = !AppDependencies.businessProfileRepository.isB2bProfile()

    val stateLiveData = SingleEventLiveData<BusinessProfileViewState>()

    val email: String?
        get() = businessProfileRepository.email

    val name: String?
        get() = businessProfileRepository.profileName

    val isPaymentVerified: Boolean
        get() = businessProfileRepository.hasProfile()

    val isPaymentEnabled: Boolean
        get() = this.businessProfileRepository.isB2bProfile()

    /**
     * Returns null when the repository has no business payment; otherwise wraps it in a
     * PaymentOption for the given activity.
     */
    fun buildPaymentMethodView(context: BusinessProfileActivity): PaymentOption? {
        val cSPaymentMethod = this.businessProfileRepository.businessPayment ?: return null
        return PaymentOption.create(context, cSPaymentMethod, true)
    }

    fun deleteProfile() {
        stateLiveData.value = BusinessProfileViewState.StartUpdate()
        // Work runs in viewModelScope, so it is cancelled with the view model and then emits no
        // result state.
        viewModelScope.launch {
            val result = DeleteBusinessProfileUseCase().deleteBusinessProfile()
            if (result is RequestResult.Success) {
                stateLiveData.value = BusinessProfileViewState.DeleteProfileSuccess()
            } else {
                stateLiveData.value = BusinessProfileViewState.DeleteProfileFailed(
                    result.title, result.message
                )
            }
        }
    }

    fun hasPendingEmailVerification(): Boolean {
        // True only when an email is stored and the repository reports it unverified; a null or
        // empty email gives false.
        return !email.isNullOrEmpty() && !businessProfileRepository.isEmailVerified()
    }

    fun requestEmailVerification() {
        stateLiveData.value = BusinessProfileViewState.StartUpdate()
        viewModelScope.launch {
            when (val result = AppDependencies.networkApi.fetchEmailVerificationToken(true)) {
                is RequestResult.Success -> {
                    // The token, the remaining email retries and the error may each be null; they
                    // are forwarded unchanged.
                    val data = result.data
                    val token = data?.token
                    val remainingRetries = data?.meta?.remainingRetries?.email
                    val error = data?.exhaustedRetriesError
                    stateLiveData.value = BusinessProfileViewState.EmailVerificationStarted(
                        token, remainingRetries, error
                    )
                }
                else -> stateLiveData.value = BusinessProfileViewState.EmailVerificationFailed(
                    result.title, result.message
                )
            }
        }
    }

    fun updateProfile(name: String?, email: String?) {
        stateLiveData.value = BusinessProfileViewState.StartUpdate()
        if (businessProfileRepository.hasProfile()) {
            // Only send the fields that actually changed; B2B profiles never change their email
            val nameToUpdate = if (businessProfileRepository.profileName == name) null else name
            // Example: stored a@x and argument b@x on a non-B2B profile give b@x; the same
            // address, or any B2B profile, gives null.
            val emailToUpdate = if (businessProfileRepository.isB2bProfile() || businessProfileRepository.email == email) {
                null
            } else {
                email
            }
            viewModelScope.launch {
                // Relies on hasProfile() meaning profileId is set; a null id throws inside the
                // coroutine.
                val profileId = AppDependencies.businessProfileRepository.profileId!!
                val result = UpdateBusinessProfileUseCase(nameToUpdate, emailToUpdate, profileId).updateProfile()
                if (result is RequestResult.Success) {
                    // A sent email change must be verified, so success goes to
                    // requestEmailVerification; a name-only change ends with UpdateDataSuccess.
                    if (!emailToUpdate.isNullOrEmpty()) {
                        requestEmailVerification()
                    } else {
                        stateLiveData.value = BusinessProfileViewState.UpdateDataSuccess()
                    }
                } else {
                    stateLiveData.value = BusinessProfileViewState.UpdateDataFailed(
                        result.title, result.message
                    )
                }
            }
        } else {
            viewModelScope.launch {
                // Creating requires a non-null name and email; on success a new profile always
                // continues to email verification.
                val result = CreateBusinessProfileUseCase(name!!, email!!).execute()
                if (result is RequestResult.Success) {
                    requestEmailVerification()
                } else {
                    stateLiveData.value = BusinessProfileViewState.UpdateDataFailed(
                        result.title, result.message
                    )
                }
            }
        }
    }
}
