/*
 * Callback that closes the ride info activity with RESULT_OK; setResult comes before finish so
 * that the caller receives the result.
 */
package com.drabevia.android.taximagic.view.activity;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RideInfoCloseAction implements Function0<Unit> {
   public final RideInfoActivity activity;

   public RideInfoCloseAction(RideInfoActivity activity) {
      this.activity = activity;
   }

   @Override
   public final Unit invoke() {
      this.activity.setResult(Activity.RESULT_OK);
      this.activity.finish();
      return Unit.INSTANCE;
   }
}
