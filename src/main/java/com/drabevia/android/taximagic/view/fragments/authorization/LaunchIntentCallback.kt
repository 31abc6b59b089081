package com.drabevia.android.taximagic.view.fragments.authorization

import dialog.DialogClickListener
import app.support2.SupportIntents

class LaunchIntentCallback(val fragment: SignInFragment) : DialogClickListener {
    override fun onClick() {
        // requireContext throws IllegalStateException if the dialog click arrives after the
        // fragment has detached.
        val intent = SupportIntents.supportIntent(fragment.requireContext())

        // Only start the intent when some activity can handle it
        intent.resolveActivity(fragment.requireContext().packageManager)?.let {
            fragment.startActivity(intent)
        }
    }
}
