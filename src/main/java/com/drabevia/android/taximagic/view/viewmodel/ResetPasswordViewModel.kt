/*
 * Sends a password reset for a login and reports progress through stateLiveData. The flow goes
 * Started, then Success or Failed once the network call returns.
 */
package com.drabevia.android.taximagic.view.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.livedata.ViewStateLiveData
import com.drabevia.android.taximagic.view.state.ResetPasswordViewState
import com.drabevia.android.taximagic.network.RequestResult
import kotlinx.coroutines.launch
import logging.Logger2

class ResetPasswordViewModel : ViewModel() {

    val stateLiveData: ViewStateLiveData<ResetPasswordViewState> = ViewStateLiveData<ResetPasswordViewState>()

    fun resetPassword(login: String) {
        // Posted synchronously, before the coroutine starts, so the view can show progress before
        // the request runs.
        stateLiveData.value = ResetPasswordViewState.ResetPasswordStarted()
        viewModelScope.launch {
            val result = AppDependencies.networkApi.resetPassword(login)
            val success = result is RequestResult.Success<*>
            Logger2.d(TAG, "resetPassword success: $success")
            // Success carries the response data; the early return keeps the failure state from
            // overwriting it.
            if (result is RequestResult.Success<*>) {
                stateLiveData.value = ResetPasswordViewState.ResetPasswordSuccess(result.data)
                return@launch
            }
            // Any non-Success result ends here with its message.
            stateLiveData.value = ResetPasswordViewState.ResetPasswordFailed(result.message)
        }
    }

    companion object {
        private const val TAG: String = "ResetPasswordViewModel"
    }
}
