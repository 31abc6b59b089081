/*
 * Returns the e-hail ride repository from AppDependencies each time it is invoked, as a Kotlin
 * no-argument supplier.
 */
package com.drabevia.android.taximagic.view.viewmodel;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class DelegatedMProvider implements Function0 {
    @Override
    public final Object invoke() {
        // Reading this static field initializes AdvancedBookingDetailsViewModel, if that has not
        // happened yet, before the repository is fetched.
        KProperty<Object>[] kPropertyArr = AdvancedBookingDetailsViewModel.$$delegatedProperties;
        AppDependencies.INSTANCE.getClass();
        return AppDependencies.getEhailRideRepository();
    }
}
