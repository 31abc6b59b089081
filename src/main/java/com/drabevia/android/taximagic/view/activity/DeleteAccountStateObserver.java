/*
 * Observer for delete-account view states that logs each state's class name. While the work runs
 * it shows a progress dialog. On success it clears all app data, records a logout metric and
 * starts MainActivity. On failure it dismisses progress and shows the error title and message.
 */
package com.drabevia.android.taximagic.view.activity;

import com.drabevia.android.taximagic.TaxiMagicApplication;
import com.drabevia.android.taximagic.view.state.DeleteAccountViewState;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import logging.Logger2;

public final class DeleteAccountStateObserver implements Function1<DeleteAccountViewState, Unit> {
    public final DeleteAccountConfirmationActivity activity;

    public DeleteAccountStateObserver(DeleteAccountConfirmationActivity deleteAccountConfirmationActivity) {
        this.activity = deleteAccountConfirmationActivity;
    }

    public final Unit invoke(DeleteAccountViewState p1) {
        DeleteAccountViewState state = p1;
        // A null state is ignored and still returns Unit.
        if (state != null) {
            TaxiMagicBaseFragmentActivity activity = this.activity;
            Logger2.d("DeleteAccountConfirmationActivity", "handleViewState ".concat(state.getClass().getSimpleName()));
            if (state instanceof DeleteAccountViewState.ShowProgress) {
                activity.showProgressDialog(null);
            } else if (state instanceof DeleteAccountViewState.DeleteAccountSuccess) {
                // Data is cleared before MainActivity starts, so the main screen opens without the
                // deleted account's stored data.
                TaxiMagicApplication.Companion.getInstance().clearAllData();
                activity.getMetricsRecorder().onAccountDeletionLogout();
                MainActivity.Companion.start(activity);
            } else {
                // Any state outside the three handled types throws NoWhenBranchMatchedException,
                // so a new subtype needs its own branch here.
                if (!(state instanceof DeleteAccountViewState.DeleteAccountFailed)) {
                    throw new NoWhenBranchMatchedException();
                }
                // The progress dialog from ShowProgress is closed before the alert is shown.
                activity.dismissProgressDialog();
                DeleteAccountViewState.DeleteAccountFailed failed = (DeleteAccountViewState.DeleteAccountFailed) state;
                activity.showAlert(failed.getErrorTitle(), failed.getErrorMessage(), null);
            }
        }
        return Unit.INSTANCE;
    }
}
