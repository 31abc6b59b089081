/*
 * Animation listener that holds a ReferralActivity, makes its referral layout visible (0 is
 * View.VISIBLE) when the fade starts, and sets its progress bar to gone (8 is View.GONE) when the
 * fade ends.
 */
package com.drabevia.android.taximagic.view;

import com.nineoldandroids.animation.Animator;

/**
 * Listener for the referral fade animation: reveals the referral layout and
 * hides the progress bar.
 */
class ReferralFadeInListener
implements Animator.AnimatorListener
{
    final ReferralActivity activity;

    ReferralFadeInListener(ReferralActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animation)
    {
        this.activity.referralLayout.setVisibility(0);
    }

    @Override
    public final void onAnimationEnd(Animator animation)
    {
        this.activity.progressBar.setVisibility(8);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {}

    @Override
    public final void onAnimationRepeat(Animator animation) {}
}
