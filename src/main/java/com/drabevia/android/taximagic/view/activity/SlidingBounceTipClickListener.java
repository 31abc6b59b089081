/*
 * Click listener that passes the held SlidingBounceTipActivity to the static applyTips; the
 * clicked view is ignored.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

public final class SlidingBounceTipClickListener implements View.OnClickListener {
    public final SlidingBounceTipActivity activity;

    public SlidingBounceTipClickListener(SlidingBounceTipActivity slidingBounceTipActivity) {
        this.activity = slidingBounceTipActivity;
    }

    @Override
    public final void onClick(View view) {
        SlidingBounceTipActivity.applyTips(this.activity);
    }
}
