package com.drabevia.android.taximagic.view.viewmodel

/** Passes [messageId] to the attached view, if there is one. */
class MessageShowAction(
    private val viewModel: CoamViewModel,
    private val messageId: Int,
) {
    suspend operator fun invoke() {
        // With no attached view the message is dropped, not queued.
        viewModel.view?.showMessage(messageId)
    }
}
