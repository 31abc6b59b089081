/*
 * Drives the profile screen by posting ProfileViewState values to one single-event LiveData.
 * Several actions post a StartUpdate or optimistic state on the calling thread before launching a
 * coroutine, and that coroutine posts the follow-up state from the network result. Phone
 * verification launches in its own main-thread scope; the other launches here use viewModelScope.
 * The user repository and metrics recorder come from AppDependencies, and the tips repository is
 * constructed, each lazily on first use.
 */
package com.drabevia.android.taximagic.view.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.TaxiMagicApplication
import com.drabevia.android.taximagic.booking.usecase.UseCaseHelper
import com.drabevia.android.taximagic.data.model.network.UserAttributes
import com.drabevia.android.taximagic.livedata.SingleEventLiveData
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.repository.RideTipsRepository
import com.drabevia.android.taximagic.repository.UserDataRepository
import com.drabevia.android.taximagic.usecase.impl.RequestPhoneVerificationUseCase
import com.drabevia.android.taximagic.usecase.impl.UpdateUserAttributesUseCase
import com.drabevia.android.taximagic.view.state.ProfileViewState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger2

class ProfileViewModel : ViewModel() {

    /**
     * Renames the JVM getter so it does not clash with the explicit getStateLiveData() below,
     * which returns the same object.
     */
    @get:JvmName("profileStateLiveData")
    val stateLiveData = SingleEventLiveData<ProfileViewState>()

    /**
     * Resolved from AppDependencies on first access, not at construction.
     */
    val userDataRepository: UserDataRepository by lazy { AppDependencies.userDataRepository }

    private val tipsRepository by lazy { RideTipsRepository() }

    private val metricsRecorder by lazy { AppDependencies.metricsRecorder }

    /**
     * Posts success immediately without any network request.
     */
    fun notifyDeleteAccountVerified() {
        stateLiveData.value = ProfileViewState.DeleteAccountVerificationSuccess()
    }

    fun getStateLiveData() = stateLiveData

    fun startDeleteAccountVerification() {
        // StartUpdate is posted synchronously before the request; the launched coroutine's result
        // then replaces it.
        stateLiveData.value = ProfileViewState.StartUpdate()
        viewModelScope.launch {
            // Requires a known user id: the !! throws if the repository has none.
            val result = AppDependencies.networkApi.requestDeleteAccountCode(AppDependencies.userDataRepository.id!!)
            if (result is RequestResult.Success<*>) {
                stateLiveData.value = ProfileViewState.DeleteAccountVerificationStarted()
            } else {
                // A failure here reuses the phone-verification failure state, carrying the
                // server's title and message.
                stateLiveData.value = ProfileViewState.PhoneVerificationFailed(result.title, result.message)
            }
        }
    }

    /**
     * isWav indicates whether the default service type should be wav
     */
    fun updateDefaultWavState(isWav: Boolean) {
        Logger2.debug("ProfileViewModel ", "updateDefaultWavState $isWav")
        // Example: isWav=true sends "wav". The UI first gets DefaultWavState(false, true), then
        // (true, true) on success or (true, false) on failure, flipping the switch back.
        val defaultServiceType = if (isWav) "wav" else "taxi"
        val tips = tipsRepository.getDefaultTips()
        val currentUser = userDataRepository.currentUser
        // Without a current user, the attributes are built from the default tips instead of the
        // user's existing attributes.
        val userAttributes = currentUser?.getUserAttributes(tips) ?: UserAttributes(tips)
        userAttributes.defaultServiceType = defaultServiceType
        // Update UI immediately
        stateLiveData.value = ProfileViewState.DefaultWavState(false, isWav)
        viewModelScope.launch {
            val updateUserAttributesUseCase = UpdateUserAttributesUseCase(userAttributes)
            val result = updateUserAttributesUseCase.updateAttributes()
            if (result is RequestResult.Success<*>) {
                stateLiveData.value = ProfileViewState.DefaultWavState(true, isWav)
            } else {
                // switch it back on failure
                stateLiveData.value = ProfileViewState.DefaultWavState(true, !isWav)
            }
        }
    }

    fun startPhoneVerification() {
        stateLiveData.value = ProfileViewState.StartUpdate()
        // Runs on Dispatchers.Main (LiveData is set on the main thread; the request runs on the
        // request manager's own scope) outside viewModelScope, so it is not cancelled when this
        // view model is cleared.
        CoroutineScope(Dispatchers.Main).launch {
            val requestPhoneVerificationUseCase = RequestPhoneVerificationUseCase()
            val result = requestPhoneVerificationUseCase.requestVerification()
            if (result is RequestResult.Success<*>) {
                // A success is taken to carry a verification token. Remaining SMS retries is null
                // when meta or its retries are absent.
                val verificationToken = result.data!!
                stateLiveData.value = ProfileViewState.PhoneVerificationStarted(verificationToken.token,
                        verificationToken.meta?.remainingRetries?.sms,
                        verificationToken.exhaustedRetriesError)
            } else {
                // if not solved challenge, use translated error message
                val notSolvedChallenge: Boolean = result.code == "not_solved_challenge"
                // Only the not_solved_challenge code gets the localized string; other failures
                // show the server's message. Either message is also sent to metrics together with
                // the challenge flag.
                val errorMessage = if(notSolvedChallenge)
                    UseCaseHelper.getStringResource(TaxiMagicApplication, R.string.challenge_not_solved_error)
                else
                    result.message
                // show error
                metricsRecorder.onPhoneCodeSendFailed(errorMessage,notSolvedChallenge)
                stateLiveData.value = ProfileViewState.PhoneVerificationFailed(result.title, errorMessage)
            }
        }
    }

    /** Loads the profile; the outcome arrives as GetUserProfileSuccess or GetUserProfileFailed. */
    fun loadProfile() {
        // Launched in viewModelScope, so this load is cancelled if the view model is cleared,
        // unlike phone verification.
        viewModelScope.launch { loadProfileLambda() }
    }

    /** Checks whether the phone is verified; the answer arrives as PhoneVerificationResult. */
    fun listenToPhoneVerification() {
        viewModelScope.launch { PhoneVerificationResultCoroutine(this@ProfileViewModel).run() }
    }

    fun updateProfile(userAttributes: UserAttributes) {
        viewModelScope.launch { UpdateUserProfileJob(userAttributes, this@ProfileViewModel).run() }
    }
}
