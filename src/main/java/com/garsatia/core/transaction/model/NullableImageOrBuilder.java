/*
 * Read-only view shared by NullableImage and its Builder. Check getKindCase() or hasData() first,
 * because getData() returns ProtoImage's default instance when the data branch is not set.
 */
package com.garsatia.core.transaction.model;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.NullValue;

public interface NullableImageOrBuilder extends MessageLiteOrBuilder {
   NullableImage.KindCase getKindCase();

   int getNullValue();

   NullValue getNull();

   boolean hasData();

   ProtoImage getData();

   @Override
   MessageLite getDefaultInstanceForType();

   @Override
   boolean isInitialized();
}
