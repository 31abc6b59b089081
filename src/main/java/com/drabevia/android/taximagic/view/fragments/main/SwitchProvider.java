/*
 * No-argument supplier whose kind picks the value: 0 returns the booking repository from
 * AppDependencies, and every other value returns the static field b of gs.d0_2.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

public final class SwitchProvider implements Function0 {
    // Selects which value this provider returns
    public final int kind;

    public SwitchProvider(final int kind) {
        super();

        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ActiveRideFragment.Companion companion = ActiveRideFragment.Companion;

                return AppDependencies.getBookingRepository();
            }
            default:
                return gs.d0_2.b;
        }
    }
}
