/*
 * Keeps the street hail profile switch, its label and the booking repository in step: checking
 * selects the business profile, and unchecking selects the personal one. Each branch also sets the
 * switch's content description so accessibility services announce the chosen profile.
 */
package com.drabevia.android.taximagic.view.activity

import android.widget.CompoundButton
import com.drabevia.android.taximagic.R

class ProfileSwitchListener(
    private val activity: StreetHailActivity,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            activity.requireBinding.switchProfile.contentDescription =
                activity.getString(R.string.cont_descr_business_selected)
            activity
                .requireBinding
                .tvProfileType.text = activity.getString(R.string.business_profile_lbl)
            // The repository is switched after the views, so the label already shows the new
            // profile.
            activity.bookingRepository.useBusinessProfile()
        } else {
            activity.requireBinding.switchProfile.contentDescription =
                activity.getString(R.string.cont_descr_personal_selected)
            activity
                .requireBinding
                .tvProfileType.text = activity.getString(R.string.personal_profile_lbl)
            activity.bookingRepository.usePersonalProfile()
        }
    }
}
