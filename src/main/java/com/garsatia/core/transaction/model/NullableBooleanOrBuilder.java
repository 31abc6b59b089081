/*
 * Read-only view shared by NullableBoolean and its Builder. getKindCase() tells which branch is
 * set; getNullValue() returns 0 and getData() returns false when their own branch is not set.
 */
package com.garsatia.core.transaction.model;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.NullValue;

public interface NullableBooleanOrBuilder extends MessageLiteOrBuilder {
   NullableBoolean.KindCase getKindCase();

   int getNullValue();

   NullValue getNull();

   boolean getData();

   @Override
   MessageLite getDefaultInstanceForType();

   @Override
   boolean isInitialized();
}
