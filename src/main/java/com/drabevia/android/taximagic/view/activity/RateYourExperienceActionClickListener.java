package com.drabevia.android.taximagic.view.activity;

import android.view.View;

/**
 * Click handler that passes every click to the activity's receipt handler; the clicked view
 * is ignored.
 */
public final class RateYourExperienceActionClickListener implements View.OnClickListener {
   public final RateYourExperienceActivity activity;

   public RateYourExperienceActionClickListener(RateYourExperienceActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View it) {
      this.activity.openReceipt();
   }
}
