/*
 * Callback for hiding loading on the active ride screen that only writes a debug log line and
 * returns Unit.
 */
package com.drabevia.android.taximagic.view.fragments.main;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import logging.Logger2;

public final class HideLoadingCallback implements Function0 {
    public HideLoadingCallback() {
        super();
    }

    @Override
    public final Object invoke() {
        Logger2.debug("ActiveRideFragment", "onHideLoading");

        return Unit.INSTANCE;
    }
}
