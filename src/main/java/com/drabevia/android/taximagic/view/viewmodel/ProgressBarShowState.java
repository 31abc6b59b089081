/*
 * View state factory: each invoke builds a new AdvancedBookingDetailsViewState.ShowProgressBar, so
 * two calls never return the same instance.
 */
package com.drabevia.android.taximagic.view.viewmodel;

import com.drabevia.android.taximagic.view.state.AdvancedBookingDetailsViewState;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class ProgressBarShowState implements Function0 {
    @Override
    public final Object invoke() {
        KProperty[] kPropertyArr = AdvancedBookingDetailsViewModel.$$delegatedProperties;
        return new AdvancedBookingDetailsViewState.ShowProgressBar();
    }
}
