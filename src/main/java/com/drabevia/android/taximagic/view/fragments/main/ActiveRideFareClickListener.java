/*
 * Click listener that opens the fare-amount screen for the current ride with an explicit intent,
 * putting into the intent the fare arguments the view model builds.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import android.content.Intent;
import android.view.View;

import com.drabevia.android.taximagic.view.activity.FareAmountActivity;

public final class ActiveRideFareClickListener implements View.OnClickListener {
    public final ActiveRideFragment fragment;

    public ActiveRideFareClickListener(ActiveRideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ActiveRideFragment activeRideFragment = this.fragment;
        activeRideFragment.getClass();
        // requireContext throws IllegalStateException if the fragment is not attached, so a click
        // that arrives after detachment fails here.
        Intent intent = new Intent(activeRideFragment.requireContext(), (Class<?>) FareAmountActivity.class);
        // The extras come from getFareArgs with true, and they are copied onto the intent before
        // startActivity is called.
        intent.putExtras(activeRideFragment.getViewModel().getFareArgs(true));
        activeRideFragment.startActivity(intent);
    }
}
