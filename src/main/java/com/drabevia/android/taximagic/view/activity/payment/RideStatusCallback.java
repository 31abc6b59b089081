/*
 * Serves two unrelated callbacks over one target object: onConfirm treats it as the payment method
 * activity, and invoke treats it as a media3 player object, so each caller must pass a target of
 * the type its method casts to.
 */
package com.drabevia.android.taximagic.view.activity.payment;

import androidx.media3.common.Player;

import com.drabevia.android.taximagic.data.model.network.ActiveRide;

import listeners.ListenerDispatcher;

public final class RideStatusCallback implements dialogs.DialogClickListener, ListenerDispatcher.ListenerEvent {
    public final Object target;

    public RideStatusCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onConfirm() {
        SingleChoicePaymentMethodActivity.Companion intentFactory = SingleChoicePaymentMethodActivity.Companion;
        SingleChoicePaymentMethodActivity activity = (SingleChoicePaymentMethodActivity) target;
        ActiveRide rideStatus = activity.getViewModel().getActiveRideRepository().getCurrentRide();
        // The screen closes with result code 0 only when no ride is current or the current one is
        // not in progress.
        if ((rideStatus == null || !rideStatus.isRideInProgress())) {
            activity.setResult(0);
            activity.finish();
        }
    }

    @Override
    public void invoke(Object object) {
        Player.Listener listener = (Player.Listener) object;
        androidx.media3.exoplayer.d_2 player = (androidx.media3.exoplayer.d_2) target;

        listener.M(player.O);
    }
}
