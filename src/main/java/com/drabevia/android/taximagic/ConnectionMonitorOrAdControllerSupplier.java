package com.drabevia.android.taximagic;


import kotlin.jvm.functions.Function0;

import connectivity.ConnectionMonitor;

/**
 * Type 0 creates a new ConnectionMonitor for the current application on every call; any other type
 * returns the ad controller from AppDependencies.
 */
public final class ConnectionMonitorOrAdControllerSupplier implements Function0 {
    public final int type;

    public ConnectionMonitorOrAdControllerSupplier(int type) {
        super();
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                AppDependencies dependencies = AppDependencies.INSTANCE;
                TaxiMagicApplication.Companion.getClass();
                return new ConnectionMonitor(TaxiMagicApplication.Companion.getApplication());
            default:
                AppDependencies.INSTANCE.getClass();
                return AppDependencies.getAdController();
        }
    }
}
