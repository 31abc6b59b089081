/*
 * Emits the Authorized state into the given view model's state flow; run suspends until collectors
 * take it.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.view.state.AuthorizeViewState

class AuthorizedEmitter(private val authorizeViewModel: AuthorizeViewModel) {
    suspend fun run() {
        authorizeViewModel.stateFlow.emit(AuthorizeViewState.Authorized())
    }
}
