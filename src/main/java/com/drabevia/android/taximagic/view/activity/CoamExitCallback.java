/*
 * Dialog dismiss callback that abandons the current screen: it resets the view model, records a
 * cancel metric, sets result code 7 and finishes.
 */
package com.drabevia.android.taximagic.view.activity;

import dialog.DialogDismissCallback;

public final class CoamExitCallback implements DialogDismissCallback {

    public final CoamActivity activity;

    public CoamExitCallback(CoamActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onDismiss() {

        activity.getViewModel().reset();
        activity.getMetricsRecorder().trackCancel();
        // The result is set before finish so the caller receives it.
        activity.setResult(7);
        activity.finish();
    }
}
