/*
 * A Kotlin one-argument callback that calls updateCoamBookBar on its CoamViewModel when given true
 * and does nothing when given false.
 */
package com.drabevia.android.taximagic.view.viewmodel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RideHandoffObserver implements Function1 {
    public final CoamViewModel viewModel;

    public RideHandoffObserver(CoamViewModel coamViewModel) {
        this.viewModel = coamViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a non-null Boolean, because unboxing null throws
        // NullPointerException. Unit is returned either way.
        if (((Boolean) obj).booleanValue()) {
            this.viewModel.updateCoamBookBar();
        }
        return Unit.INSTANCE;
    }
}
