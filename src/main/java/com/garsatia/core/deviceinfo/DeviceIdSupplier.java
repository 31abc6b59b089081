/*
 * Lazy Function0 value: selector 0 yields the device id from DeviceIdSource, and any other
 * selector yields the user data repository from AppDependencies.
 */
package com.garsatia.core.deviceinfo;

import com.drabevia.android.taximagic.AppDependencies;
import com.drabevia.android.taximagic.view.activity.MainActivity;

import kotlin.jvm.functions.Function0;

public final class DeviceIdSupplier implements Function0 {
    public final int selector;

    public DeviceIdSupplier(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke() {
        // Any selector other than 0, including negatives, takes the default branch.
        switch (this.selector) {
            case 0:
                return DeviceIdSource.getDeviceId();
            default:
                MainActivity.Companion companion = MainActivity.Companion;
                return AppDependencies.getUserDataRepository();
        }
    }
}
