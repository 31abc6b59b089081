/*
 * Click listener that sets RESULT_OK on the held ReconciliationActivity and finishes it, so
 * whoever started it for a result sees success.
 */
package com.drabevia.android.taximagic.view.activity;

import android.app.Activity;
import android.view.View;

public final class ReconciliationDoneClickListener implements View.OnClickListener {
    public final ReconciliationActivity activity;

    public ReconciliationDoneClickListener(ReconciliationActivity reconciliationActivity) {
        this.activity = reconciliationActivity;
    }

    @Override
    public final void onClick(View view) {
        Activity reconciliationActivity = this.activity;
        // The result has to be set before finish, or the caller would not receive it.
        reconciliationActivity.setResult(Activity.RESULT_OK);
        reconciliationActivity.finish();
    }
}
