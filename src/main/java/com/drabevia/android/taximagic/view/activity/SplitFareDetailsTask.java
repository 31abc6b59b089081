/*
 * Runs one of two unrelated actions chosen by kind, using the target object as the input.
 */
package com.drabevia.android.taximagic.view.activity;

import com.drabevia.android.taximagic.booking.usecase.BookingUseCase;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.internal.ObjectSerializer;
import serializers.ObjectSerializerDescriptorBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SplitFareDetailsTask implements Function0 {
   public final int kind;
   public final Object target;

   public SplitFareDetailsTask(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      Object object = this.target;
      // Any non-zero kind treats target as an ObjectSerializer and builds a descriptor named
      // "kotlin.Unit" with OBJECT kind and no element descriptors; any other target type throws
      // ClassCastException.
      if (this.kind != 0) {
         return SerialDescriptorsKt.buildSerialDescriptor("kotlin.Unit", StructureKind.OBJECT.INSTANCE, new SerialDescriptor[0],
               new ObjectSerializerDescriptorBuilder((ObjectSerializer)object));
      }
      SplitFareDetailsActivity.Companion companion = SplitFareDetailsActivity.Companion;
      // Kind 0 expects the split fare activity as target; it shows progress first, then asks the
      // booking use case to reset the booking time to now.
      SplitFareDetailsActivity activity = (SplitFareDetailsActivity)object;
      activity.showProgress(null);
      activity.getBookingUseCase().updateBookingTime(BookingUseCase.Reason.BOOKING_TIME_RESET_TO_NOW);
      return Unit.INSTANCE;
   }
}
