/*
 * Dialog click handler that requests verification help through SupportIntents, passing the sign-in
 * fragment's context and the enabled flag fixed at construction.
 */
package com.drabevia.android.taximagic.view.fragments.authorization

import dialog.DialogClickListener
import app.support2.SupportIntents

class ActionCallback(val fragment: SignInFragment, val enabled: Boolean) : DialogClickListener {
    override fun onClick() {
        SupportIntents.sendVerificationHelp(fragment.requireContext(), enabled)
    }
}
