/*
 * One no-argument callback class for two actions chosen by kind: kind 0 treats the target as
 * ActiveRideFragment and updates the cab position, returning Unit; any other kind treats it as an
 * EventRepository, clears it and returns null.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import events.EventRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SwitchCallback implements Function0 {
    // Selects how the target is handled
    public final int kind;
    /**
     * Its runtime type must match kind, or the cast in invoke throws ClassCastException.
     */
    public final Object target;

    public SwitchCallback(Object target, final int kind) {
        super();

        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        final Object target = this.target;

        switch (this.kind) {
            case 0: {
                ActiveRideFragment.Companion companion = ActiveRideFragment.Companion;

                ((ActiveRideFragment) target).updateCabPosition();

                return Unit.INSTANCE;
            }
            default:
                ((EventRepository) target).clear();

                return null;
        }
    }
}
