/*
 * Watches load-state updates and shows an error alert only when the state is FAILED and the
 * payments repository holds a non-empty error message. Every other state, and any failure without
 * a message, does nothing.
 */
package com.drabevia.android.taximagic.view.fragments.main

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.util.LoadState
import com.drabevia.android.taximagic.view.dialogs.ThemedAlertDialog

class ErrorDialogCallback(val fragment: HomeFragment) : Function1<LoadState, Unit> {
    override fun invoke(state: LoadState) {
        if (state == LoadState.FAILED) {
            val errorMessage = AppDependencies.paymentsRepository.errorMessage

            if (!errorMessage.isNullOrEmpty()) {
                val builder = ThemedAlertDialog.ThemedAlertDialogBuilder(fragment.requireContext())
                builder.setTitle(fragment.getString(R.string.title_error))
                // The message is read from the repository a second time and rendered as HTML, with
                // a single OK button that has no action.
                builder.setMessageHtml(AppDependencies.paymentsRepository.errorMessage)
                builder.setNegativeButtonRes(R.string.ok, null)
                builder.registerLifecycle(fragment.viewLifecycleOwner)
                builder.show()
            }
        }
    }
}
