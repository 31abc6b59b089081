/*
 * Kotlin one-argument callback that unboxes the Boolean it receives, hands it to the fragment's
 * setChatMessagesState and returns Unit.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ActiveRideBooleanCallback implements Function1 {
    public final ActiveRideFragment fragment;

    public ActiveRideBooleanCallback(ActiveRideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object obj) {
        // The cast throws ClassCastException for a non-Boolean, and unboxing throws for null.
        boolean value = ((Boolean) obj).booleanValue();
        ActiveRideFragment.Companion companion = ActiveRideFragment.Companion;
        this.fragment.setChatMessagesState(value);
        return Unit.INSTANCE;
    }
}
