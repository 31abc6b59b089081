package com.drabevia.android.taximagic.view.activity;

import android.view.View;

/**
 * Forwards clicks to the activity's submit handler.
 */
public final class ConfirmFareClickListener implements View.OnClickListener {

    public final ConfirmUpdatedFareActivity activity;

    public ConfirmFareClickListener(ConfirmUpdatedFareActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.handleSubmitButton();
    }
}
