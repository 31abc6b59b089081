/*
 * Click handler for the add-payment screen that shows a progress dialog and then asks the
 * activity's view model to start the PayPal flow.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

public final class AddPayPalClickListener implements View.OnClickListener {
    public final AddPaymentMethodActivity activity;

    public AddPayPalClickListener(AddPaymentMethodActivity addPaymentMethodActivity) {
        this.activity = addPaymentMethodActivity;
    }

    @Override
    public final void onClick(View view) {
        AddPaymentMethodActivity activity = this.activity;
        // The progress dialog goes up before the flow starts, and it has no message text.
        activity.showProgressDialog(null);
        activity.getViewModel().startPayPal();
    }
}
