/*
 * Function0 whose selector 0 returns DeviceInfoSource.getModel() and whose other selectors return
 * the metrics recorder from AppDependencies.
 */
package com.garsatia.core.deviceinfo;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

public final class DeviceModelSupplier implements Function0 {
    public final int selector;

    public DeviceModelSupplier(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return DeviceInfoSource.getModel();
            default:
                return AppDependencies.getMetricsRecorder();
        }
    }
}
