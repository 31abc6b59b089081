package com.drabevia.android.taximagic.view.fragments.main;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

/**
 * Each call returns the ad controller from AppDependencies.
 */
public final class ActiveRideDataProvider implements Function0 {
    public ActiveRideDataProvider() {
        super();
    }

    @Override
    public final Object invoke() {

        return AppDependencies.getAdController();
    }
}
