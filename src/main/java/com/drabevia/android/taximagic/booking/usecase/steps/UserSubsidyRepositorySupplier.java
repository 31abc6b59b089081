/*
 * Supplies the shared user subsidy repository, read from the app dependency holder on each invoke
 * call.
 */
package com.drabevia.android.taximagic.booking.usecase.steps;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

public final class UserSubsidyRepositorySupplier implements Function0 {

    @Override
    public final Object invoke() {
        return AppDependencies.INSTANCE.getUserSubsidyRepository();
    }
}
