package com.drabevia.android.taximagic.view.activity

import dialog.DialogClickListener

/** A button of the chat screen's dialogs; kind 0, the driver-callback dialog's connect, asks the driver to call the rider back. */
class ChatDialogAction(private val target: Any, private val kind: Int) : DialogClickListener {
    override fun onClick() {
        if (kind == 0) (target as ChatActivity).viewModel.requestDriverCallback()
    }
}

/** A chat dialog's button that only closes it. */
class ChatDialogCloseAction : DialogClickListener {
    override fun onClick() = Unit
}
