/*
 * Turns any two-argument Kotlin function call into BookingStepsUseCase.notifyCancelled for the use
 * case captured at construction, and returns that call's result.
 */
package com.drabevia.android.taximagic.booking.usecase;

import kotlin.jvm.functions.Function2;

public final class ResultCombiner implements Function2 {
    public final BookingStepsUseCase useCase;

    public ResultCombiner(BookingStepsUseCase useCase) {
        this.useCase = useCase;
    }

    // Both string arguments are ignored.
    @Override
    public final Object invoke(Object p1, Object p2) {
        return BookingStepsUseCase.notifyCancelled(useCase);
    }
}
