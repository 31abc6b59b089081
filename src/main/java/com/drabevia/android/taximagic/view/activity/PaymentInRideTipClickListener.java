/*
 * On click, opens the tip activity from the in-ride payment screen, using a fade-in for the new
 * screen and no animation for the outgoing one.
 */
package com.drabevia.android.taximagic.view.activity;

import android.content.Intent;
import android.view.View;

import com.drabevia.android.taximagic.R;

public final class PaymentInRideTipClickListener implements View.OnClickListener {
   public final PaymentInRideActivity activity;

   public PaymentInRideTipClickListener(PaymentInRideActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View it) {
      this.activity.startActivity(new Intent(this.activity, SlidingBounceTipActivity.class));
      // This must follow startActivity to apply to that transition; 0 disables the exit animation.
      this.activity.overridePendingTransition(R.anim.activity_fade_in, 0);
   }
}
