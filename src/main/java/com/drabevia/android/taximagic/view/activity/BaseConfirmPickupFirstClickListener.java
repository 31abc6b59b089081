/*
 * Click handler that opens ride info on the confirm-pickup activity; the clicked view is ignored,
 * so every view it is set on behaves the same.
 */
package com.drabevia.android.taximagic.view.activity;

import android.view.View;

public final class BaseConfirmPickupFirstClickListener implements View.OnClickListener {
   public final BaseConfirmPickupActivity activity;

   public BaseConfirmPickupFirstClickListener(BaseConfirmPickupActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View it) {
      this.activity.openRideInfo();
   }
}
