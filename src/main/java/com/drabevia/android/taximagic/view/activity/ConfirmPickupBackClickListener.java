/*
 * Click handler that treats a tap on the confirm-pickup back control as a back press, so it
 * follows the same path as the system back key.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

public final class ConfirmPickupBackClickListener implements View.OnClickListener {
    public final BaseConfirmPickupActivity activity;

    public ConfirmPickupBackClickListener(BaseConfirmPickupActivity baseConfirmPickupActivity) {
        this.activity = baseConfirmPickupActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
