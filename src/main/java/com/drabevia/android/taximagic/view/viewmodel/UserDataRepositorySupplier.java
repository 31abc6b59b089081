/*
 * Returns the user data repository from AppDependencies each time it is invoked, as a Kotlin
 * no-argument function that callers can hold and call later.
 */
package com.drabevia.android.taximagic.view.viewmodel;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

public final class UserDataRepositorySupplier implements Function0 {
    @Override
    public final Object invoke() {
	AppDependencies.INSTANCE.getClass();
        return AppDependencies.getUserDataRepository();
    }
}
