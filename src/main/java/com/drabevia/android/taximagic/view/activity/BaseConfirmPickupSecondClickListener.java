/*
 * Click handler that requests a booking on the confirm-pickup activity; the clicked view is
 * ignored, so every view it is set on behaves the same.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

public final class BaseConfirmPickupSecondClickListener implements View.OnClickListener {
   public final BaseConfirmPickupActivity activity;

   public BaseConfirmPickupSecondClickListener(BaseConfirmPickupActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View it) {
      this.activity.requestBooking();
   }
}
