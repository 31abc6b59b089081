/*
 * Type 0 creates a new BookingRepository on every call, and every other type value returns the
 * business profile repository from AppDependencies.
 */
package com.drabevia.android.taximagic;

import com.drabevia.android.taximagic.repository.BookingRepository;

import kotlin.jvm.functions.Function0;

public final class BookingOrBusinessProfileRepositorySupplier implements Function0 {
    public final int type;

    public BookingOrBusinessProfileRepositorySupplier(int type) {
        super();
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                AppDependencies dependencies = AppDependencies.INSTANCE;
                return new BookingRepository();
            // Every type except 0 lands here, including negative values, so only 0 produces a new
            // object.
            default:
                AppDependencies.INSTANCE.getClass();
                return AppDependencies.getBusinessProfileRepository();
        }
    }
}
