/*
 * Keeps a HomeFragment's profile switch, its label and the booking repository in step. Checking
 * the switch selects the business profile and unchecking it the personal profile. Each change
 * updates the switch's accessibility text and the profile label before the repository switches.
 */
package com.drabevia.android.taximagic.view.fragments.main

import android.widget.CompoundButton
import com.drabevia.android.taximagic.R

class ProfileSwitchListener(private val fragment: HomeFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            fragment.binding.switchProfile.contentDescription =
                fragment.getString(R.string.cont_descr_business_selected)
            fragment.binding.tvProfileType.text = fragment.getString(R.string.business_profile_lbl)
            fragment.bookingRepository.switchToBusinessProfile()
        } else {
            fragment.binding.switchProfile.contentDescription =
                fragment.getString(R.string.cont_descr_personal_selected)
            fragment.binding.tvProfileType.text = fragment.getString(R.string.personal_profile_lbl)
            fragment.bookingRepository.switchToPersonalProfile()
        }
    }
}
