/*
 * Click listener that switches the held SlidingBounceTipActivity to dollar tip mode by passing
 * Tips.TipsMode.DOLLAR to onModeChanged.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

import com.drabevia.android.taximagic.data.model.Tips;

public final class SlidingBounceDollarClickListener implements View.OnClickListener {
    public final SlidingBounceTipActivity activity;

    public SlidingBounceDollarClickListener(SlidingBounceTipActivity slidingBounceTipActivity) {
        this.activity = slidingBounceTipActivity;
    }

    @Override
    public final void onClick(View view) {
        SlidingBounceTipActivity.TipActivityCompanion tipActivityCompanion = SlidingBounceTipActivity.Companion;
        Tips.TipsMode tipsMode = Tips.TipsMode.DOLLAR;
        // Each click passes DOLLAR again even when that mode is already active; nothing here
        // checks the current mode first.
        this.activity.onModeChanged(tipsMode);
    }
}
