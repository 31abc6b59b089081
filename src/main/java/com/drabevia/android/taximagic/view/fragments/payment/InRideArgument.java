/*
 * Reads the fragment's boolean "in_ride" argument on demand and returns it boxed as a Boolean.
 */
package com.drabevia.android.taximagic.view.fragments.payment;

import kotlin.jvm.functions.Function0;

public final class InRideArgument implements Function0 {
    public final BookingPaymentsListFragment fragment;

    public InRideArgument(BookingPaymentsListFragment bookingPaymentsListFragment) {
        this.fragment = bookingPaymentsListFragment;
    }

    @Override
    public final Object invoke() {
        // requireArguments throws IllegalStateException when the fragment has no arguments bundle,
        // while a bundle without this key yields false.
        return Boolean.valueOf(this.fragment.requireArguments().getBoolean("in_ride"));
    }
}
