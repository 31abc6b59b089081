/*
 * Lazy Function0 value: selector 0 yields the device name from DeviceInfoSource, and any other
 * selector yields the user data repository from AppDependencies.
 */
package com.garsatia.core.deviceinfo;

import com.drabevia.android.taximagic.AppDependencies;
import com.drabevia.android.taximagic.view.viewmodel.HomeViewModel;

import kotlin.jvm.functions.Function0;

public final class DeviceNameSupplier implements Function0 {
    public final int selector;

    public DeviceNameSupplier(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke() {
        // Only 0 is special; every other int goes to the repository.
        switch (this.selector) {
            case 0:
                return DeviceInfoSource.getName();
            default:
                String str = HomeViewModel.TAG;
                return AppDependencies.getUserDataRepository();
        }
    }
}
