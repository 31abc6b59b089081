/*
 * Returns the config repository by reading AppDependencies.INSTANCE again on every invoke call.
 */
package com.drabevia.android.taximagic.usecase.impl;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

public final class ConfigRepositorySupplier implements Function0 {
    @Override
    public final Object invoke() {
        return AppDependencies.INSTANCE.getConfigRepository();
    }
}
