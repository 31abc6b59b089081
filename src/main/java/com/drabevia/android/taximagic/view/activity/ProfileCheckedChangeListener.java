/*
 * Checked-change listener that forwards the held ProfileActivity and the toggled button to the
 * static onRideHintToggled; the boolean checked state itself is not forwarded.
 */
package com.drabevia.android.taximagic.view.activity;

import android.widget.CompoundButton;

public final class ProfileCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final ProfileActivity activity;

    public ProfileCheckedChangeListener(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        ProfileActivity.onRideHintToggled(this.activity, compoundButton);
    }
}
