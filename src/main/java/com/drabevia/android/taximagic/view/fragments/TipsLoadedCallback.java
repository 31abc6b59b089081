/*
 * Callback run with loaded tips that ignores the passed Tips value and asks DefaultTipFragment to
 * refresh its tips view, returning whatever updateTipsView returns.
 */
package com.drabevia.android.taximagic.view.fragments;

import com.drabevia.android.taximagic.data.model.Tips;

import kotlin.jvm.functions.Function1;

public final class TipsLoadedCallback implements Function1 {
    public final DefaultTipFragment fragment;

    public TipsLoadedCallback(final DefaultTipFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public final Object invoke(final Object o) {
        final DefaultTipFragment fragment = this.fragment;
        Tips tips = (Tips) o;

        return DefaultTipFragment.updateTipsView(fragment);
    }
}
