/*
 * Wraps a click listener so that a click fades the view to half opacity and back, while passing
 * the click on at once. Each fade step lasts half the platform's short animation time, so the full
 * dip takes about the short animation time.
 */
package com.salesforce.android.knowledge.ui.internal.util;

import android.content.Context;
import android.view.View;

/**
 * Click listener that dips the clicked view briefly, then hands the click on.
 */
public final class AnimatedOnClickListener implements View.OnClickListener {
    private final View.OnClickListener mListener;
    private final long mDuration;

    private AnimatedOnClickListener(Context context, View.OnClickListener listener) {
        mListener = listener;
        // Halved because the dip runs twice, first fading down and then back up.
        mDuration = context.getResources().getInteger(android.R.integer.config_shortAnimTime) / 2;
    }

    public static View.OnClickListener wrap(Context context, View.OnClickListener listener) {
        // Passing null gives null, so a view wrapped with no listener stays without one.
        return listener == null ? null : new AnimatedOnClickListener(context, listener);
    }

    @Override
    public void onClick(final View v) {
        v.animate().alpha(0.5f).setDuration(mDuration).withEndAction(new Runnable() {
            @Override
            public void run() {
                v.animate().alpha(1f).setDuration(mDuration);
            }
        });
        // The wrapped listener runs right away and does not wait for the animation to finish.
        mListener.onClick(v);
    }
}
