/*
 * Supplier that returns the user data repository from the AppDependencies singleton each time it
 * is invoked.
 */
package com.drabevia.android.taximagic.view.activity;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

public final class UserDataRepositoryProvider implements Function0 {
    @Override
    public final Object invoke() {
        return AppDependencies.INSTANCE.getUserDataRepository();
    }
}
