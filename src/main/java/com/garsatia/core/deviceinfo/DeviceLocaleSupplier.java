/*
 * Lazy Function0 value: selector 0 yields the locale from DeviceInfoSource, and any other selector
 * yields the metrics recorder from AppDependencies.
 */
package com.garsatia.core.deviceinfo;

import com.drabevia.android.taximagic.AppDependencies;
import com.drabevia.android.taximagic.view.viewmodel.EmailAndPhoneOtpVerificationViewModel;

import kotlin.jvm.functions.Function0;

public final class DeviceLocaleSupplier implements Function0 {
    public final int selector;

    public DeviceLocaleSupplier(int i) {
        this.selector = i;
    }

    @Override
    public final Object invoke() {
        // The int chosen at construction never changes, so each invoke on one instance takes the
        // same branch.
        switch (this.selector) {
            case 0:
                return DeviceInfoSource.getLocale();
            default:
                EmailAndPhoneOtpVerificationViewModel.Companion companion = EmailAndPhoneOtpVerificationViewModel.Companion;
                return AppDependencies.getMetricsRecorder();
        }
    }
}
