package com.drabevia.android.taximagic.view.activity;

import android.view.View;

/**
 * Forwards clicks to the activity's submit handler.
 */
public final class ConfirmFareSubmitClickListener implements View.OnClickListener {

    public final ConfirmUpdatedFareActivity activity;

    public ConfirmFareSubmitClickListener(ConfirmUpdatedFareActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.handleSubmitButton();
    }
}
