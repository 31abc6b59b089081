/*
 * Supplies a dependency chosen by index: index 0 returns the active ride repository from
 * AppDependencies, and any other index returns null.
 */
package com.drabevia.android.taximagic.repository;

import androidx.compose.runtime.ProvidableCompositionLocal;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

import ui.ProvidedLocalI;

public final class LaunchProvider implements Function0
{
public final int index;

   public LaunchProvider(int index)
   {
      this.index = index;
   }

   @Override
   public final Object invoke()
   {
      // Only case 0 returns here; every other index falls through to the null return.
      switch(this.index) {
         case 0:
        RideSummaryRepository.Companion companion =
            RideSummaryRepository.Companion; return AppDependencies.getActiveRideRepository();
      }

      ProvidableCompositionLocal local = ProvidedLocalI.local;
      return null;
   }
}
