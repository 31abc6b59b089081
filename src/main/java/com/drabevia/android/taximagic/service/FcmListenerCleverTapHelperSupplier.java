/*
 * Returns the object from getCleverTapHelper on AppDependencies.INSTANCE, looked up again on every
 * invoke.
 */
package com.drabevia.android.taximagic.service;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

public final class FcmListenerCleverTapHelperSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return AppDependencies.INSTANCE.getCleverTapHelper();
    }
}
