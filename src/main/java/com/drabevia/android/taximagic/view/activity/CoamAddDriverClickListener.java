/*
 * Click handler on the COAM screen that logs an add-driver-message metrics event and then opens
 * AddDriverMessageActivity.
 */
package com.drabevia.android.taximagic.view.activity;

import android.content.Intent;
import android.view.View;

public final class CoamAddDriverClickListener implements View.OnClickListener {
    public final CoamActivity activity;

    public CoamAddDriverClickListener(CoamActivity coamActivity) {
        this.activity = coamActivity;
    }

    @Override
    public final void onClick(View view) {
        CoamActivity activity = this.activity;
        activity.getMetricsRecorder().logAddDriverMessageClicked();
        // This is an explicit intent with no extras, so the new screen gets nothing from this one.
        activity.startActivity(new Intent(activity, AddDriverMessageActivity.class));
    }
}
