/*
 * Asks the home view model to emit a rebook dialog state that carries the message id given at
 * construction.
 */
package com.drabevia.android.taximagic.view.viewmodel

import com.drabevia.android.taximagic.view.state.HomeViewState

class ShowRebookDialogAction(
    private val homeViewModel: HomeViewModel,
    private val messageId: Int
) {
    fun run() {
        HomeViewModel.emitState(homeViewModel, HomeViewState.ShowRebookDialog(messageId))
    }
}
