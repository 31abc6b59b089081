/*
 * Implements a suspending function type over a CoroutineScope, so an instance can be passed
 * wherever such a block is expected.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.view.state.AuthorizeViewState
import kotlinx.coroutines.CoroutineScope

/**
 * Emits [AuthorizeViewState.ShowSignUp] to the view model's state flow.
 */
class ShowSignUpEmitter(private val viewModel: AuthorizeViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // A new state object is created on every call.
        viewModel.stateFlow.emit(AuthorizeViewState.ShowSignUp())
    }
}
