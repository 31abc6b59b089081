/*
 * Read-only accessors for a message holding data, an id, a criticality indicator and a name, each
 * getter paired with a has method reporting whether that field is present.
 */
package com.garsatia.core.transaction.model;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ProtoMessageExtensionOrBuilder extends
    MessageLiteOrBuilder {

  NullableProtoMessageExtensionData getData();

  boolean hasData();

  NullableString getId();

  boolean hasId();

  NullableBoolean getCriticalityIndicator();

  boolean hasCriticalityIndicator();

  NullableString getName();

  boolean hasName();

  @Override
  MessageLite getDefaultInstanceForType();

  @Override
  boolean isInitialized();
}
