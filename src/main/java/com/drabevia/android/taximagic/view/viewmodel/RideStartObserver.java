/*
 * A Kotlin one-argument callback that calls startEstimatesTimer on its CoamViewModel when given
 * true and does nothing when given false.
 */
package com.drabevia.android.taximagic.view.viewmodel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RideStartObserver implements Function1 {
    public final CoamViewModel viewModel;

    public RideStartObserver(CoamViewModel coamViewModel) {
        this.viewModel = coamViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a non-null Boolean, because unboxing null throws
        // NullPointerException. Unit is returned either way.
        if (((Boolean) obj).booleanValue()) {
            this.viewModel.startEstimatesTimer();
        }
        return Unit.INSTANCE;
    }
}
