/*
 * Supplier that, when invoked, returns the business profile repository from the app's dependency
 * holder.
 */
package com.drabevia.android.taximagic.view.activity;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

public final class BusinessProfileRepositorySupplier implements Function0 {
   @Override
   public final Object invoke() {
      return AppDependencies.getBusinessProfileRepository();
   }
}
