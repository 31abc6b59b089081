/*
 * Click listener that switches the held SlidingBounceTipActivity to percent tip mode by passing
 * Tips.TipsMode.PERCENT to onModeChanged.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

import com.drabevia.android.taximagic.data.model.Tips;

public final class SlidingBouncePercentClickListener implements View.OnClickListener {
    public final SlidingBounceTipActivity activity;

    public SlidingBouncePercentClickListener(SlidingBounceTipActivity slidingBounceTipActivity) {
        this.activity = slidingBounceTipActivity;
    }

    @Override
    public final void onClick(View view) {
        SlidingBounceTipActivity.Companion tipActivityCompanion = SlidingBounceTipActivity.Companion;
        Tips.TipsMode tipsMode = Tips.TipsMode.PERCENT;
        // Each click passes PERCENT again even when that mode is already active; nothing here
        // checks the current mode first.
        this.activity.onModeChanged(tipsMode);
    }
}
