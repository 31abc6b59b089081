/*
 * Pushes the WAV default switch state to the profile view model on each checked change, reading it
 * from the binding's switch instead of the callback argument.
 */
package com.drabevia.android.taximagic.view.activity

import android.widget.CompoundButton
import com.drabevia.android.taximagic.databinding.ActivityProfileBinding

class ProfileWavDefaultCheckListener (
    private val activity: ProfileActivity,
    private val binding: ActivityProfileBinding
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        activity.viewModel.updateDefaultWavState(binding.wavDefaultSwitch.isChecked)
    }
}
