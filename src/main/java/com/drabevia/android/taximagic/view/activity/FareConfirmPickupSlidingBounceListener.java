/*
 * Click listener that logs a tip click in analytics and then starts SlidingBounceTipActivity with
 * an explicit intent from the held FareConfirmPickupActivity.
 */
package com.drabevia.android.taximagic.view.activity;

import android.content.Intent;
import android.view.View;

public final class FareConfirmPickupSlidingBounceListener implements View.OnClickListener {
    public final FareConfirmPickupActivity activity;

    public FareConfirmPickupSlidingBounceListener(FareConfirmPickupActivity fareConfirmPickupActivity) {
        this.activity = fareConfirmPickupActivity;
    }

    @Override
    public final void onClick(View view) {
        FareConfirmPickupActivity activity = this.activity;
        // Logging comes first, so the click is recorded before the tip screen opens.
        activity.getAnalytics().logTipClicked();
        activity.startActivity(new Intent(activity, SlidingBounceTipActivity.class));
    }
}
