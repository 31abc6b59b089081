/*
 * Each signIn call starts a separate login attempt, which is cancelled along with viewModelScope.
 */
package com.drabevia.android.taximagic.view.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drabevia.android.taximagic.view.state.SignInViewState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class SignInViewModel : ViewModel() {

    /**
     * This flow has no replay or buffer, so a state emitted while nothing is collecting is
     * dropped.
     */
    val stateFlow: MutableSharedFlow<SignInViewState> = MutableSharedFlow()

    /**
     * Runs one login attempt in viewModelScope; SignInCoroutine emits its outcome on stateFlow.
     */
    fun signIn(emailOrPhone: String, password: String) {
        viewModelScope.launch { SignInCoroutine(emailOrPhone, password, this@SignInViewModel)() }
    }

    private companion object {
        const val TAG = "SignInViewModel"
    }
}
