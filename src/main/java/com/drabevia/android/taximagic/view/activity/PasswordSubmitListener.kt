/*
 * Unlocks the hack mode screen: the typed text is compared with a string resource, and a match
 * swaps the password input for the endpoints list, log button and push switch, while a mismatch
 * shows an error on the field.
 */
package com.drabevia.android.taximagic.view.activity

import android.view.View
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.databinding.ActivityHackModeBinding

class PasswordSubmitListener(
    private val binding: ActivityHackModeBinding,
    private val activity: HackModeActivity
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val password = binding.etPassword.text.toString()
        // The comparison is exact and case-sensitive.
        if (password == activity.getString(R.string.hack_mode_password)) {
            binding.btnSubmitPassword.visibility = View.GONE
            binding.tilPassword.visibility = View.GONE
            binding.rvEndpoints.visibility = View.VISIBLE
            binding.sendLogsButton.visibility = View.VISIBLE
            binding.ctPushSwitch.visibility = View.VISIBLE
            binding.ctPushSwitchText.visibility = View.VISIBLE
            // Makes the activity rebuild its options menu so it can reflect the unlocked state.
            activity.invalidateOptionsMenu()
        } else {
            binding.tilPassword.error = activity.getString(R.string.incorrect_password)
        }
    }
}
