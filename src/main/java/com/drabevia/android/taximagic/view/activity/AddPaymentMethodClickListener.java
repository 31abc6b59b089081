/*
 * Click listener that ignores which view was clicked and hands the held activity to the static
 * launchAddPaymentMethod, so every click runs the same launch routine.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

public final class AddPaymentMethodClickListener implements View.OnClickListener {

    public final AddPaymentMethodActivity activity;

    public AddPaymentMethodClickListener(AddPaymentMethodActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        AddPaymentMethodActivity.launchAddPaymentMethod(activity);
    }
}
