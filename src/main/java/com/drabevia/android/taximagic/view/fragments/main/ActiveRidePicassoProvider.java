/*
 * Supplier that returns the Picasso instance held by AppDependencies each time it is invoked.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

public final class ActiveRidePicassoProvider implements Function0 {
    public ActiveRidePicassoProvider() {
        super();
    }

    @Override
    public final Object invoke() {

        return AppDependencies.getPicasso();
    }
}
