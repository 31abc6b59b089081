/*
 * Click listener that holds the updated-fare activity; each click calls declineFare on it,
 * whatever view fired it.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

/**
 * Forwards clicks (Cancel / close) to the activity's decline handler.
 */
public final class ConfirmFareClickListener implements View.OnClickListener {

    public final ConfirmUpdatedFareActivity activity;

    public ConfirmFareClickListener(ConfirmUpdatedFareActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.declineFare();
    }
}
