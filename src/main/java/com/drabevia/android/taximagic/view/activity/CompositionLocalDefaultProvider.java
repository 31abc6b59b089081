/*
 * Supplies one of two defaults, chosen by the kind fixed at construction. Kind 0 yields a map
 * marker that uses the routable pin drawable, and kind 1 yields an initializer object taken from
 * the app's dependency holder.
 */
package com.drabevia.android.taximagic.view.activity;

import com.drabevia.android.taximagic.AppDependencies;
import com.drabevia.android.taximagic.R;
import com.drabevia.android.taximagic.view.fragments.main.ActiveRideFragment;
import app.booking.ui.MapMarker;

import kotlin.jvm.functions.Function0;

public final class CompositionLocalDefaultProvider implements Function0 {
   public final int kind;

   public CompositionLocalDefaultProvider(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            BaseConfirmPickupActivity.Companion companion = BaseConfirmPickupActivity.Companion;
            return new MapMarker(null, R.drawable.ic_routable_pin, 1, null);
         case 1:
            ActiveRideFragment.Companion companion2 = ActiveRideFragment.Companion;
            return AppDependencies.getRoktInitializer();
         default:
            // Any kind other than 0 or 1 throws IllegalStateException on every invoke.
            throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present");
      }
   }
}
