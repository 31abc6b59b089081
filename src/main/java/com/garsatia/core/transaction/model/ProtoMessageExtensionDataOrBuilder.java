/*
 * Read-only accessors shared by the two-field message and its builder, so either can be read
 * through one type.
 */
package com.garsatia.core.transaction.model;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ProtoMessageExtensionDataOrBuilder extends
    MessageLiteOrBuilder {

  @Override
  MessageLite getDefaultInstanceForType();

  NullableString getName();

  /**
   * True only once field 1 is set; otherwise getName returns the NullableString default instance,
   * never null.
   */
  boolean hasName();
  /**
   * <code>NullableString value = 2;</code>
   */
  NullableString getValue();

  /**
   * <code>NullableString value = 2;</code>
   */
  boolean hasValue();

  @Override
  boolean isInitialized();
}
