package com.drabevia.android.taximagic.view.activity;

import android.view.View;

/**
 * Opens the payment method picker for the business profile on each click.
 */
public final class BusinessPaymentClickListener implements View.OnClickListener {

    public final BusinessProfileActivity activity;

    public BusinessPaymentClickListener(BusinessProfileActivity businessProfileActivity) {
        this.activity = businessProfileActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.launchPaymentMethodPicker();
    }
}
