/*
 * Supplies one of two dependencies from AppDependencies.INSTANCE, chosen by the kind value fixed
 * at construction and looked up again on each invoke.
 */
package com.drabevia.android.taximagic.usecase.impl;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

public final class RoktControllerOrCachedPicassoSupplier implements Function0 {
    public final int kind;

    public RoktControllerOrCachedPicassoSupplier(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 returns getRoktController. Every other value, such as 1 or -1, falls to
        // default and returns getPicassoCached.
        switch (this.kind) {
            case 0:
                return AppDependencies.INSTANCE.getRoktController();
            default:
                return AppDependencies.INSTANCE.getPicassoCached();
        }
    }
}
