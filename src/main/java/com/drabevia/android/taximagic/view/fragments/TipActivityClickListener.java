/*
 * Opens SlidingBounceTipActivity from DefaultTipFragment after recording the click through the
 * metrics recorder, then swaps the default entry animation for a fade-in.
 */
package com.drabevia.android.taximagic.view.fragments;

import android.content.Intent;
import android.view.View;

import com.drabevia.android.taximagic.AppDependencies;
import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.view.activity.SlidingBounceTipActivity;

public final class TipActivityClickListener implements View.OnClickListener {
    public final DefaultTipFragment fragment;

    public TipActivityClickListener(final DefaultTipFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        final DefaultTipFragment fragment = this.fragment;

        AppDependencies.getMetricsRecorder().recordTipActivityClick();

        fragment.startActivity(new Intent(fragment.getActivity(), SlidingBounceTipActivity.class));

        // overridePendingTransition has to follow startActivity to apply to that launch; the 0
        // means the screen being left plays no exit animation.
        fragment.requireActivity().overridePendingTransition(R.anim.activity_fade_in, 0);
    }
}
