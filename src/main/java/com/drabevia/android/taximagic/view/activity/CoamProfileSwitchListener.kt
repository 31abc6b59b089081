/*
 * Keeps the profile switch, its label and the booking repository in step: checking selects the
 * business profile, unchecking the personal one, and every change ends with a view-model refresh.
 */
package com.drabevia.android.taximagic.view.activity

import android.widget.CompoundButton
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.databinding.ActivityCoamBinding

class CoamProfileSwitchListener(
    private val activity: CoamActivity
) : CompoundButton.OnCheckedChangeListener {

    public override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val activity: CoamActivity = this.activity
        val binding: ActivityCoamBinding = activity.requireBinding()
        // The content description changes along with the label, so accessibility services announce
        // which profile is selected rather than only the switch state.
        if (isChecked) {
            binding.switchProfile.setContentDescription(activity.getString(R.string.cont_descr_business_selected))
            binding.tvProfileType.setText(activity.getString(R.string.business_profile_lbl))
            activity.bookingRepository.enableBusinessProfile()
        } else {
            binding.switchProfile.setContentDescription(activity.getString(R.string.cont_descr_personal_selected))
            binding.tvProfileType.setText(activity.getString(R.string.personal_profile_lbl))
            activity.bookingRepository.disableBusinessProfile()
        }
        // The refresh comes after the repository call in both branches, so it runs with the new
        // profile already set.
        activity.viewModel.refresh()
    }
}
