/*
 * When the dialog is clicked, builds a support intent from SupportIntents and opens it from the
 * fragment.
 */
package com.drabevia.android.taximagic.view.fragments.authorization

import dialog.DialogClickListener
import app.support2.SupportIntents

class ExternalIntentLauncher(
    private val fragment: RegisterAccountFragment
) : DialogClickListener {
    override fun onClick() {
        val supportIntent = SupportIntents.supportIntent(fragment.requireContext())
        // The activity starts only if some app can resolve the intent; otherwise the click does
        // nothing.
        supportIntent.resolveActivity(fragment.requireContext().packageManager)?.also {
            fragment.startActivity(supportIntent)
        }
    }
}
