/*
 * On confirmation, notifies the split fare handler, tracks the confirmation in analytics, and
 * finishes the activity with a result.
 */
package com.drabevia.android.taximagic.view.activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SplitFareDetailsConfirmAction implements Function0 {
   public final SplitFareDetailsActivity activity;

   public SplitFareDetailsConfirmAction(SplitFareDetailsActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      SplitFareDetailsActivity.Companion companion = SplitFareDetailsActivity.Companion;
      this.activity.getSplitFareHandler().onConfirmed();
      this.activity.getAnalytics().trackSplitFareConfirmed();
      // -1 is the value of Activity.RESULT_OK; it must be set before finish for the caller to
      // receive it.
      this.activity.setResult(-1);
      this.activity.finish();
      return Unit.INSTANCE;
   }
}
