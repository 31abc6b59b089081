/*
 * Untyped Function0 for the booking-steps code that returns
 * AppDependencies.getStreethailRepository's result as a plain Object.
 */
package com.drabevia.android.taximagic.booking.usecase;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

public final class BookingStepsStreethailRepositoryProvider implements Function0 {

    @Override
    public final Object invoke() {
        return AppDependencies.getStreethailRepository();
    }
}
