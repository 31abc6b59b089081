/*
 * Dismiss callback for a COAM prompt that shows a progress dialog and asks the activity's view
 * model to rebook the ride.
 */
package com.drabevia.android.taximagic.view.activity;

import androidx.lifecycle.ViewModelKt;

import com.drabevia.android.taximagic.view.viewmodel.RebookRideCoroutine;

import dialog.DialogDismissCallback;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class CoamPromptCallback implements DialogDismissCallback {
    public final CoamActivity activity;

    public CoamPromptCallback(CoamActivity coamActivity) {
        this.activity = coamActivity;
    }

    @Override
    public final void onDismiss() {
        CoamActivity activity = this.activity;
        // Progress is shown before the rebook request is made, with no message text.
        activity.showProgressDialog(null);
        activity.getViewModel().rebookRide();
    }
}
