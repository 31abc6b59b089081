package com.drabevia.android.taximagic.booking.usecase.steps;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

public final class BookingOrTipsRepositorySupplier implements Function0 {

    /* Selects which of the merged suppliers this instance acts as. */
    public final int variant;

    public BookingOrTipsRepositorySupplier(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Variant 0 yields the booking repository. Any other value yields the tips repository.
        switch (this.variant) {
            case 0:
                return AppDependencies.INSTANCE.getBookingRepository();
            default:
                return AppDependencies.INSTANCE.getTipsRepository();
        }
    }
}
