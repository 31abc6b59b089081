/*
 * Logs the add-driver-message click, then opens AddDriverMessageActivity with the current ride id
 * from the fragment's ActiveRideViewModel passed as the rideId int extra.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drabevia.android.taximagic.view.activity.AddDriverMessageActivity;
import com.drabevia.android.taximagic.view.viewmodel.ActiveRideViewModel;

public final class AddDriverMessageClickListener implements View.OnClickListener {
    public final ActiveRideFragment fragment;

    public AddDriverMessageClickListener(final ActiveRideFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {

        final ActiveRideFragment fragment = this.fragment;

        fragment.getMetricsRecorder().logAddDriverMessageClicked();

        final Intent intent = new Intent(fragment.requireContext(), AddDriverMessageActivity.class);
        final ActiveRideViewModel viewModel = fragment.getViewModel();

        // Throws NullPointerException here if the fragment has no view model, before any bundle is
        // built or activity started.
        viewModel.getClass();

        final Bundle bundle = new Bundle();

        bundle.putInt("rideId", viewModel.getRideId());
        intent.putExtras(bundle);

        fragment.startActivity(intent);
    }
}
