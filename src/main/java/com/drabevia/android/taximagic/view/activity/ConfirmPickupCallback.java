/*
 * Shared dismiss callback. Kind 0 handles an acknowledged confirm-pickup failure: it logs the
 * acknowledgement, marks the booking view model for reset and starts MainActivity. Any other kind
 * runs ActiveRideFragment's cancel-ride-and-clear-alert lambda.
 */
package com.drabevia.android.taximagic.view.activity;

import com.drabevia.android.taximagic.view.fragments.main.ActiveRideFragment;

import dialog.DialogDismissCallback;

public final /* synthetic */ class ConfirmPickupCallback implements DialogDismissCallback {
    public final /* synthetic */ int $kind;
    public final /* synthetic */ Object f$0;

    public /* synthetic */ ConfirmPickupCallback(Object input, int i) {
        this.$kind = i;
        this.f$0 = input;
    }

    @Override // dialog.DialogDismissCallback
    public final void onDismiss() {
        switch (this.$kind) {
            case 0:
                {
                    BaseConfirmPickupActivity activity = (BaseConfirmPickupActivity) this.f$0;
                    activity.getAnalytics().logConfirmPickupFailedAcknowledged();
                    // The reset flag is set before the main screen is started.
                    activity.getBookingViewModel().setNeedsReset(true);
                    MainActivity.Companion.start(MainActivity.Companion, activity);
                    return;
                }
            default:
                // Here the held object must be an ActiveRideFragment, or the cast throws.
                ActiveRideFragment.cancelRideAndClearAlert$lambda$5((ActiveRideFragment) this.f$0);
                return;
        }
    }
}
