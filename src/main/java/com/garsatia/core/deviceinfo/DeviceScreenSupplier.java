/*
 * Lazy Function0 value with three branches: selector 0 yields the screen value from
 * DeviceInfoSource, 1 yields a map marker using the pickup pin drawable, and any other selector
 * yields the config repository from AppDependencies.
 */
package com.garsatia.core.deviceinfo;

import app.booking.ui.MapMarker;

import com.drabevia.android.taximagic.AppDependencies;
import com.drabevia.android.taximagic.view.activity.MapBaseActivity;
import com.drabevia.android.taximagic.view.viewmodel.HomeViewModel;

import kotlin.jvm.functions.Function0;

public final class DeviceScreenSupplier implements Function0 {
    public final int selector;

    public DeviceScreenSupplier(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return DeviceInfoSource.getScreen();
            case 1:
                MapBaseActivity.Companion companion = MapBaseActivity.Companion;
                // A new MapMarker is built on every invoke, so callers do not share one marker
                // instance.
                return new MapMarker(null, com.drabevia.android.taximagic.R.drawable.ic_pin_pickup, 1, null);
            default:
                String str = HomeViewModel.TAG;
                return AppDependencies.getConfigRepository();
        }
    }
}
