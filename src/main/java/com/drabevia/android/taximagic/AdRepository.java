/*
 * Creates a new TransactionManager on every call, after reading AppDependencies.INSTANCE so that
 * class gets initialized first.
 */
package com.drabevia.android.taximagic;

import com.drabevia.android.taximagic.util.TransactionManager;

import kotlin.jvm.functions.Function0;

public final class AdRepository implements Function0 {
    @Override
    public final Object invoke() {
        AppDependencies dependencies = AppDependencies.INSTANCE;
        return new TransactionManager();
    }
}
