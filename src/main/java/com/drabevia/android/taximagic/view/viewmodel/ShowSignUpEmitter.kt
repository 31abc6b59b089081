package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.view.state.AuthorizeViewState

/**
 * Emits [AuthorizeViewState.ShowSignUp] to the view model's state flow.
 */
class ShowSignUpEmitter(private val viewModel: AuthorizeViewModel) {
    /**
     * Suspends until the flow accepts the value; each call emits a fresh instance.
     */
    suspend operator fun invoke() {
        viewModel.stateFlow.emit(AuthorizeViewState.ShowSignUp())
    }
}
