/*
 * Shared click handler for two screens, chosen by kind. On a chat screen it sends the text typed
 * in the input field. On an in-ride street-hail fragment it records a metrics event and then opens
 * the payment-method chooser in switch mode for the current ride.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.drabevia.android.taximagic.data.model.network.ActiveRide;
import com.drabevia.android.taximagic.view.activity.payment.SingleChoicePaymentMethodActivity;
import com.drabevia.android.taximagic.view.fragments.main.BaseInStreetHailRideFragment;

public final class ChatOrPaymentClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public ChatOrPaymentClickListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 expects a ChatActivity. Any other kind expects a BaseInStreetHailRideFragment.
        switch (this.kind) {
            case 0:
                ChatActivity chatActivity = (ChatActivity) this.owner;
                // The text is read from the input field at click time, so it is whatever the user
                // has typed when they tap; false is passed as the second argument.
                chatActivity.sendMessage(chatActivity.requireBinding().etInput.getText().toString(), false);
                return;
            default:
                {
                    BaseInStreetHailRideFragment fragment = (BaseInStreetHailRideFragment) this.owner;
                    // The tap is recorded before the chooser intent is built and started.
                    fragment.getMetricsRecorder().onPairpaySwitchTapped();
                    FragmentActivity activity = fragment.requireActivity();
                    int rideId = fragment.getViewModel().getRideId();
                    ActiveRide ride = fragment.getViewModel().getActiveRide();
                    // With no active ride, the payment method id passed on is null rather than an
                    // error.
                    Integer paymentMethodId = ride != null ? ride.getPaymentMethodId() : null;
                    // The switch intent carries the activity, the ride id and the current method
                    // id, with false as its last argument.
                    fragment.startActivity(SingleChoicePaymentMethodActivity.Companion.createSwitchIntent(activity, rideId, paymentMethodId, false));
                    return;
                }
        }
    }
}
