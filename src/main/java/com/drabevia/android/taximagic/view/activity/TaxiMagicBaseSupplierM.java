/*
 * Supplier that, when invoked, returns the base dependency from the app's dependency holder; it
 * takes no input and keeps no state.
 */
package com.drabevia.android.taximagic.view.activity;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

public final class TaxiMagicBaseSupplierM implements Function0 {
   @Override
   public final Object invoke() {
      TaxiMagicBaseFragmentActivity.Companion companion = TaxiMagicBaseFragmentActivity.Companion;
      return AppDependencies.getBaseDependency();
   }
}
