/*
 * Click handler that submits the rating on the rate-your-experience activity; the clicked view is
 * ignored.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

public final class RateYourExperienceSkipClickListener implements View.OnClickListener {
   public final RateYourExperienceActivity activity;

   public RateYourExperienceSkipClickListener(RateYourExperienceActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View it) {
      this.activity.submitRating();
   }
}
