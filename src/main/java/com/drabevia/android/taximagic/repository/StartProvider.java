/*
 * Supplies a dependency chosen by index: index 0 returns the booking repository from
 * AppDependencies, and any other index returns null.
 */
package com.drabevia.android.taximagic.repository;

import androidx.compose.runtime.ProvidableCompositionLocal;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

import ui.ProvidedLocalK;

public final class StartProvider implements Function0
{
public final int index;

   public StartProvider(int index)
   {
      this.index = index;
   }

   @Override
   public final Object invoke()
   {
      // Only case 0 returns here; every other index falls through to the null return.
      switch(this.index) {
         case 0:
        ServiceTypesRepository.Companion companion =
            ServiceTypesRepository.Companion; return AppDependencies.getBookingRepository();
      }

      ProvidableCompositionLocal local = ProvidedLocalK.local;
      return null;
   }
}
