/*
 * Deferred source of the booking repository: each invoke calls
 * AppDependencies.getBookingRepository() and returns that result untyped, as Function0 requires.
 */
package com.drabevia.android.taximagic.view.viewmodel;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class DelegatedPropertyFallback implements Function0 {
    @Override
    public final Object invoke() {
        KProperty[] kPropertyArr = AdvancedBookingDetailsViewModel.$$delegatedProperties;
        return AppDependencies.getBookingRepository();
    }
}
