/*
 * Runs account deletion. It records the confirm metric, publishes a progress state, then calls the
 * network API in the view model scope with the stored user id and publishes a success state or a
 * failure state. The failure state carries the result's title and message, and every state goes
 * out through a single-event LiveData.
 */
package com.drabevia.android.taximagic.view.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.livedata.SingleEventLiveData
import com.drabevia.android.taximagic.network.RequestResult
import com.drabevia.android.taximagic.usecase.impl.DeleteAccountUseCase
import com.drabevia.android.taximagic.view.state.DeleteAccountViewState
import kotlinx.coroutines.launch

class DeleteAccountViewModel : ViewModel() {

    /**
     * The property's getter would otherwise compile to getStateLiveData and clash with the
     * explicit method below, so it is renamed.
     */
    @get:JvmName("deleteAccountStateLiveData")
    val stateLiveData = SingleEventLiveData<DeleteAccountViewState>()

    private val metricsRecorder by lazy {
        AppDependencies.metricsRecorder
    }

    fun deleteAccount() {
        metricsRecorder.onDeleteAccountConfirm()
        // Progress is set before the coroutine launches, so observers see it before any network
        // result arrives.
        stateLiveData.value = DeleteAccountViewState.ShowProgress()
        viewModelScope.launch {
            DeleteAccountUseCase()
            // A stored user id is a precondition, because a null id throws inside the coroutine.
            when (val result = AppDependencies.networkApi
                .deleteAccount(AppDependencies.userDataRepository.id!!)) {
                is RequestResult.Success<*> -> stateLiveData.value = DeleteAccountViewState.DeleteAccountSuccess()
                else -> stateLiveData.value =
                    DeleteAccountViewState.DeleteAccountFailed(result.title, result.message)
            }
        }
    }

    fun getStateLiveData(): SingleEventLiveData<DeleteAccountViewState> {
        return stateLiveData
    }
}
