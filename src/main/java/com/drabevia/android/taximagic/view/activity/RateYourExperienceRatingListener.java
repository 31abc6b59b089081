/*
 * Updates the rating description when the rating bar changes, but only while the activity's
 * binding exists.
 */
package com.drabevia.android.taximagic.view.activity;

import android.widget.RatingBar;

public final class RateYourExperienceRatingListener implements RatingBar.OnRatingBarChangeListener {
   public final RateYourExperienceActivity activity;

   public RateYourExperienceRatingListener(RateYourExperienceActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
      if (this.activity.getBindingOrNull() != null) {
         // The cast truncates toward zero, so 3.5 becomes 3; fromUser is ignored.
         this.activity.updateRatingDescription((int) rating);
      }
   }
}
