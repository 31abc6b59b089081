/*
 * One Function0 class serving two suppliers, chosen by the constructor's int: variant 0 returns
 * AppDependencies.getBookingRepository, any other value a new StateHolder around
 * MessageExtension.CoM5.com9.
 */
package com.drabevia.android.taximagic.booking.usecase;

import com.garsatia.threeDS2.main.common.model.messageextension.MessageExtension;
import com.drabevia.android.taximagic.AppDependencies;

import flow.StateHolder;
import kotlin.jvm.functions.Function0;

public final class ModeSwitchProvider implements Function0 {
    // Selects which of the merged suppliers this instance represents.
    public final int variant;

    public ModeSwitchProvider(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke() {
        // Only 0 is matched; every other value, negatives included, takes the default branch, so
        // variant 1 or -3 yields a fresh StateHolder on each call.
        switch (variant) {
            case 0:
                return AppDependencies.getBookingRepository();
            default:
                return new StateHolder<>(MessageExtension.CoM5.com9);
        }
    }
}
