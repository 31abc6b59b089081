/*
 * Deferred source of the config repository: each invoke calls
 * AppDependencies.getConfigRepository() and returns that result untyped, as Function0 requires.
 */
package com.drabevia.android.taximagic.view.viewmodel;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public final class DelegatedConnectivityProvider implements Function0 {
    @Override
    public final Object invoke() {
        KProperty[] kPropertyArr = RegisterAccountViewModel.$$delegatedProperties;
        return AppDependencies.getConfigRepository();
    }
}
