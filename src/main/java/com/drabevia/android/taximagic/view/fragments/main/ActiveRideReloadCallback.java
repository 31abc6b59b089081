/*
 * Callback that makes ActiveRideFragment's main view model reload and returns Unit, so it fits a
 * Kotlin no-argument function slot.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActiveRideReloadCallback implements Function0 {
    public final ActiveRideFragment fragment;

    public ActiveRideReloadCallback(final ActiveRideFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        ActiveRideFragment.Companion companion = ActiveRideFragment.Companion;

        this.fragment.getMainViewModel().reload();

        return Unit.INSTANCE;
    }
}
