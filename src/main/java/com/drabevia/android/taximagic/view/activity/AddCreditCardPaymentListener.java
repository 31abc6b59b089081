package com.drabevia.android.taximagic.view.activity;

import android.view.View;

import com.drabevia.android.taximagic.databinding.ActivityAddCreditCardBinding;

/**
 * On click, calls g(null) on the binding's ccp view; the binding must be an
 * ActivityAddCreditCardBinding.
 */
public final class AddCreditCardPaymentListener implements View.OnClickListener {
    public final AddCreditCardActivity activity;

    public AddCreditCardPaymentListener(AddCreditCardActivity addCreditCardActivity) {
        this.activity = addCreditCardActivity;
    }

    @Override
    public final void onClick(View view) {
        ((ActivityAddCreditCardBinding) this.activity.getBinding()).ccp.launchCountrySelectionDialog(null);
    }
}
