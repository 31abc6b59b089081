/*
 * Click handler that ignores which view was clicked and passes its stored PaymentsListFragment to
 * the static launchAddPaymentMethod to begin adding a payment method.
 */
package com.drabevia.android.taximagic.view.fragments.payment;

import android.view.View;

public final class PaymentFragmentClickListener implements View.OnClickListener {
    public final PaymentsListFragment fragment;

    public PaymentFragmentClickListener(PaymentsListFragment paymentsListFragment) {
        this.fragment = paymentsListFragment;
    }

    @Override
    public final void onClick(View view) {
        PaymentsListFragment.launchAddPaymentMethod(this.fragment);
    }
}
