/*
 * Click listener for the payment-method control on the active-ride screen. It records the click
 * through the metrics recorder and then opens the single-choice payment screen in switch mode for
 * the current ride.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.drabevia.android.taximagic.view.activity.payment.SingleChoicePaymentMethodActivity;

public final class ActiveRidePaymentClickListener implements View.OnClickListener {
    public final ActiveRideFragment fragment;

    public ActiveRidePaymentClickListener(ActiveRideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ActiveRideFragment activeRideFragment = this.fragment;
        // The click is logged first, so it is counted even if building or starting the intent
        // throws.
        activeRideFragment.getMetricsRecorder().logPaymentMethodClicked();
        SingleChoicePaymentMethodActivity.Companion intentFactory = SingleChoicePaymentMethodActivity.Companion;
        FragmentActivity activity = activeRideFragment.requireActivity();
        int rideId = activeRideFragment.getViewModel().getRideId();
        // The ride id and the current payment id are read at click time, not when the listener is
        // created, so they match the ride state at that moment.
        Integer paymentId = activeRideFragment.getViewModel().getCurrentPaymentId();
        intentFactory.getClass();
        // The trailing true is passed to createSwitchIntent unchanged; requireActivity throws if
        // the fragment has no activity.
        activeRideFragment.startActivity(intentFactory.createSwitchIntent(activity, rideId, paymentId, true));
    }
}
