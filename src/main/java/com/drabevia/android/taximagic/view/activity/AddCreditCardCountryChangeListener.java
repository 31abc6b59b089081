/*
 * Country picker callback that reconfigures the postal code field of the held
 * AddCreditCardActivity each time the picker reports a selection; the callback itself carries no
 * arguments.
 */
package com.drabevia.android.taximagic.view.activity;

import com.hbb20.CountryCodePicker;

public final class AddCreditCardCountryChangeListener implements CountryCodePicker.OnCountryChangeListener {
    public final AddCreditCardActivity activity;

    public AddCreditCardCountryChangeListener(AddCreditCardActivity addCreditCardActivity) {
        this.activity = addCreditCardActivity;
    }

    @Override
    public final void onCountrySelected() {
        this.activity.configurePostalCodeField();
    }
}
