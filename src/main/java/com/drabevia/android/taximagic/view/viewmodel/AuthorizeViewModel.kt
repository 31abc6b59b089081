/*
 * Publishes sign-in screen states to observers over a shared flow. Each public method launches a
 * coroutine in the view model's scope that emits one state, either directly or through
 * AuthorizedEmitter.
 */
package com.drabevia.android.taximagic.view.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drabevia.android.taximagic.view.state.AuthorizeViewState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class AuthorizeViewModel : ViewModel() {
    /**
     * Created with no replay or buffer, so emit suspends until current collectors take the state,
     * and a state emitted while nothing collects is lost.
     */
    val stateFlow: MutableSharedFlow<AuthorizeViewState> = MutableSharedFlow()

    fun showSignIn() {
        viewModelScope.launch {
            stateFlow.emit(AuthorizeViewState.ShowSignIn())
        }
    }

    /**
     * Sign-in went through: AuthorizedEmitter tells the activity, which finishes as logged in.
     */
    fun onSignInSuccess() {
        viewModelScope.launch { AuthorizedEmitter(this@AuthorizeViewModel).run() }
    }

    private companion object {
        const val TAG: String = "AuthorizeViewModel"
    }
}
