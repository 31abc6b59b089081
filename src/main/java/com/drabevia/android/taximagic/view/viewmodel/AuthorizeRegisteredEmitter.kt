/*
 * Emits a fresh Registered state to the authorize view model's state flow each time it is run as a
 * suspending block.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.view.state.AuthorizeViewState
import kotlinx.coroutines.CoroutineScope

/**
 * Implements a suspending function type that takes a CoroutineScope, so an instance can be handed
 * to code expecting such a block.
 */
class AuthorizeRegisteredEmitter(private val viewModel: AuthorizeViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.stateFlow.emit(AuthorizeViewState.Registered())
    }
}
