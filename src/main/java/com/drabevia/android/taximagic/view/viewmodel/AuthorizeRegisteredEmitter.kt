package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.view.state.AuthorizeViewState

class AuthorizeRegisteredEmitter(private val viewModel: AuthorizeViewModel) {
    /**
     * Suspends until stateFlow accepts it; every call emits a new Registered instance.
     */
    suspend operator fun invoke() {
        viewModel.stateFlow.emit(AuthorizeViewState.Registered())
    }
}
