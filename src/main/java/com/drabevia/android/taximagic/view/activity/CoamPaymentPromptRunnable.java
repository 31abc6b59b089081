/*
 * Runnable that replaces the progress dialog with a yes/no prompt about co-paying passengers.
 */
package com.drabevia.android.taximagic.view.activity;

import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.view.dialogs.ThemedAlertDialog;

public final class CoamPaymentPromptRunnable implements Runnable {

    public final CoamActivity activity;

    public CoamPaymentPromptRunnable(CoamActivity activity) {

        this.activity = activity;
    }

    @Override
    public void run() {

        activity.dismissProgressDialog();

        final ThemedAlertDialog.ThemedAlertDialogBuilder builder = new ThemedAlertDialog.ThemedAlertDialogBuilder(activity, false, 2, null);
        builder.setMessageHtml(activity.getString(R.string.co_pay_passengers));
        // The yes label sits on the negative button and calls CoamActivity.launchCopayPassengers;
        // the no label on the positive button hands off to CoamCopayCallback.
        builder.setNegativeButtonRes(R.string.yes, () -> CoamActivity.launchCopayPassengers(activity));
        builder.setPositiveButtonRes(R.string.no, new CoamCopayCallback(activity));
        builder.show();
    }
}
