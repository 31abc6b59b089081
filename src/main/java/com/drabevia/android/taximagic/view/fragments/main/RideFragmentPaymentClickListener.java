/*
 * Click listener for the payment method on the home screen. It tracks the click, works out whether
 * booking with a payment is allowed, and opens the single-choice payment screen in booking mode
 * with the primary and secondary payment switches read from the service-types repository.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.drabevia.android.taximagic.data.logic.FeatureLogic;
import com.drabevia.android.taximagic.view.activity.payment.SingleChoicePaymentMethodActivity;

public final class RideFragmentPaymentClickListener implements View.OnClickListener {
    public final HomeFragment fragment;

    public RideFragmentPaymentClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        HomeFragment.Companion companion = HomeFragment.Companion;
        HomeFragment homeFragment = this.fragment;
        // Tracking comes first, so the click is recorded even if a repository read or
        // startActivity throws.
        homeFragment.getTracker().trackPaymentMethodClicked();
        FeatureLogic.INSTANCE.getClass();
        // A subsidy user with an inactive subsidy always gets false; anyone else gets
        // isPaymentEnabled. So a non-subsidy user with payments on gets true, and a subsidy user
        // with an active subsidy but payments off gets false.
        boolean canBook = (!FeatureLogic.isSubsidyUser() || homeFragment.getUserSubsidyRepository().isActive()) && homeFragment.getBookingRepository().isPaymentEnabled();
        SingleChoicePaymentMethodActivity.IntentFactory intentFactory = SingleChoicePaymentMethodActivity.Companion;
        FragmentActivity activity = homeFragment.requireActivity();
        boolean primaryEnabled = homeFragment.getServiceTypesRepository().isPrimaryPaymentEnabled();
        boolean secondaryEnabled = homeFragment.getServiceTypesRepository().isSecondaryPaymentEnabled();
        intentFactory.getClass();
        // All three flags are read at click time, so the screen opens with the current repository
        // state.
        homeFragment.startActivity(SingleChoicePaymentMethodActivity.IntentFactory.createBookingIntent(activity, primaryEnabled, secondaryEnabled, canBook));
    }
}
