package com.drabevia.android.taximagic.view.dialogs

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Dismisses the builder's dialog when the lifecycle it was registered with is destroyed, so the
 * dialog's window never outlives its screen.
 */
class DialogLifecycleObserver(
    private val builder: ThemedAlertDialog.ThemedAlertDialogBuilder,
) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        builder.dismiss()
        owner.lifecycle.removeObserver(this)
    }
}
