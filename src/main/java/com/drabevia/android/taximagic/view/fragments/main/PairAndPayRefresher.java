/*
 * Kotlin no-argument callback that refreshes the main view model of the street-hail ride fragment
 * each time it is invoked.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PairAndPayRefresher implements Function0 {
    public final BaseInStreetHailRideFragment fragment;

    public PairAndPayRefresher(BaseInStreetHailRideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        BaseInStreetHailRideFragment.Companion companion = BaseInStreetHailRideFragment.Companion;
        this.fragment.getMainViewModel().refresh();
        return Unit.INSTANCE;
    }
}
