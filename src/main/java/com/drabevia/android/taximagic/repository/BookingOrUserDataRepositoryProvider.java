/*
 * A function object whose result is chosen by the index fixed at construction: index 0 gives the
 * booking repository and any other index gives the user data repository.
 */
package com.drabevia.android.taximagic.repository;

import com.drabevia.android.taximagic.AppDependencies;

import kotlin.jvm.functions.Function0;

import interceptors.UserApiHeadersInterceptor;

public final class BookingOrUserDataRepositoryProvider implements Function0
{
public final int index;

   public BookingOrUserDataRepositoryProvider(int index)
   {
      this.index = index;
   }

   @Override
   public final Object invoke()
   {
      // Only 0 has a case. For example, index 1 or -1 falls through to the user data repository
      // below.
      switch(this.index) {
         case 0:
        return AppDependencies.getBookingRepository();
      }

      UserApiHeadersInterceptor interceptor = UserApiHeadersInterceptor.INSTANCE;
      return AppDependencies.getUserDataRepository();
   }
}
