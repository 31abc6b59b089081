/*
 * Click listener that calls confirmFare on the updated-fare activity on every click, regardless of
 * which view fired it.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

public final class ConfirmFareRetryClickListener implements View.OnClickListener {

    public final ConfirmUpdatedFareActivity activity;

    public ConfirmFareRetryClickListener(ConfirmUpdatedFareActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.confirmFare();
    }
}
