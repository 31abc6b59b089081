/*
 * Ties the accept button on the terms of service screen to the checkbox, enabled exactly while the
 * box is checked.
 */
package com.drabevia.android.taximagic.view.activity

import android.widget.CompoundButton
import com.drabevia.android.taximagic.databinding.ActivityTermsOfServiceBinding

class TermsOfServiceCheckListener(
    private val activity: TermsOfServiceActivity
) : CompoundButton.OnCheckedChangeListener {

    public override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val binding: ActivityTermsOfServiceBinding = activity.requireBinding()
        // Unchecking disables the button again, so accepting needs the box checked at the moment
        // of the tap.
        binding.btnAccept.setEnabled(isChecked)
    }
}
