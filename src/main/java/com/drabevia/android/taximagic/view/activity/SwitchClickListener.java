/*
 * Click listener that serves two screens and picks its action from selector: one opens the payment
 * method picker, the other records a referral metric and starts the referral screen.
 */
package com.drabevia.android.taximagic.view.activity;

import android.content.Intent;
import android.view.View;


public final class SwitchClickListener implements View.OnClickListener {

    /**
     * Fixed at construction and compared only against 0.
     */
    public final int selector;
    public final Object target;

    public SwitchClickListener(Object target, int selector) {

        this.selector = selector;
        this.target = target;
    }

    @Override
    public void onClick(View v) {

        switch (selector) {
            // Selector 0 requires a CoamActivity target; any other value requires a HomeActivity,
            // or the cast throws.
            case 0:
                ((CoamActivity) target).openPaymentMethodPicker();
                return;
            default:
                // Whatever the local name suggests, target is a HomeActivity and also serves as
                // the Context for the intent.
                final HomeActivity fragment = (HomeActivity) target;
                fragment.getMetricsRecorder().trackReferralOpened();
                fragment.startActivity(new Intent(fragment, ReferralActivity.class));
                return;
        }
    }
}
