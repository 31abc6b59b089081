/*
 * Dialog-dismiss callback that clears the activity's pending alert and then runs an action the
 * caller supplies.
 */
package com.drabevia.android.taximagic.view.activity;

import dialog.DialogDismissCallback;

import kotlin.jvm.functions.Function0;

public final class BaseActivityActionCallback implements DialogDismissCallback {
    public final TaxiMagicBaseFragmentActivity activity;
    public final Function0 action;

    public BaseActivityActionCallback(TaxiMagicBaseFragmentActivity taxiMagicBaseFragmentActivity, Function0 action) {
        this.activity = taxiMagicBaseFragmentActivity;
        this.action = action;
    }

    @Override
    public final void onDismiss() {
        // The alert is cleared before the action runs, so the action starts with no pending alert
        // recorded.
        this.activity.setPendingAlert(null);
        this.action.invoke();
    }
}
