package com.drabevia.android.taximagic.view.viewmodel

import androidx.lifecycle.ViewModel
import com.drabevia.android.taximagic.view.state.SignInViewState
import kotlinx.coroutines.flow.MutableSharedFlow

class SignInViewModel : ViewModel() {

    /**
     * Created with no replay, so states emitted while nothing is collecting are dropped.
     */
    val stateFlow: MutableSharedFlow<SignInViewState> = MutableSharedFlow()

    private companion object {
        const val TAG = "SignInViewModel"
    }
}
