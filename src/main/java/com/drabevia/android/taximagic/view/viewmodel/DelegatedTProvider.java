/*
 * Returns the metrics recorder from AppDependencies each time it is invoked, as a Kotlin
 * no-argument supplier.
 */
package com.drabevia.android.taximagic.view.viewmodel;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class DelegatedTProvider implements Function0 {
    @Override
    public final Object invoke() {
        // Reading this static field initializes RegisterAccountViewModel, if that has not happened
        // yet, before the recorder is fetched.
        KProperty<Object>[] kPropertyArr = RegisterAccountViewModel.$$delegatedProperties;
        AppDependencies.INSTANCE.getClass();
        return AppDependencies.getMetricsRecorder();
    }
}
