/*
 * CountryCodePicker listener that invalidates the ProfileActivity's options menu whenever a
 * country is selected, so Android rebuilds the menu before it is shown again.
 */
package com.drabevia.android.taximagic.view.activity;

import com.hbb20.CountryCodePicker;

public final class ProfileCountryPickerListener implements CountryCodePicker.OnCountryChangeListener {
    public final ProfileActivity activity;

    public ProfileCountryPickerListener(ProfileActivity profileActivity) {
        this.activity = profileActivity;
    }

    @Override
    public final void onCountrySelected() {
        this.activity.invalidateOptionsMenu();
    }
}
