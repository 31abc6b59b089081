package com.drabevia.android.taximagic.view.activity;

import android.view.View;

/**
 * On click, opens the country dialog of the binding's ccp view; the binding must be an
 * ActivityAddCreditCardBinding.
 */
public final class AddCreditCardPaymentListener implements View.OnClickListener {
    public final AddCreditCardActivity activity;

    public AddCreditCardPaymentListener(AddCreditCardActivity addCreditCardActivity) {
        this.activity = addCreditCardActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.getBinding().ccp.launchCountrySelectionDialog(null);
    }
}
