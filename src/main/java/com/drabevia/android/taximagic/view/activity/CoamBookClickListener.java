/*
 * Click listener whose every click opens the activity's payment method picker, whatever view fired
 * it.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

public final class CoamBookClickListener implements View.OnClickListener {

    public final CoamActivity activity;

    public CoamBookClickListener(CoamActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.openPaymentMethodPicker();
    }
}
