/*
 * Builds ConfigRepository instances lazily behind the untyped Kotlin Function0 interface, so
 * callers cast the result.
 */
package com.drabevia.android.taximagic;

import com.drabevia.android.taximagic.repository.ConfigRepository;

import kotlin.jvm.functions.Function0;

/**
 * Creates a new ConfigRepository on every call.
 */
public final class ConfigRepositorySupplier implements Function0 {
    @Override
    public final Object invoke() {
        // Reading INSTANCE initializes AppDependencies, if needed, first.
        AppDependencies dependencies = AppDependencies.INSTANCE;
        return new ConfigRepository();
    }
}
