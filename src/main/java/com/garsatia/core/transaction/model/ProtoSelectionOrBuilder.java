/*
 * Read-only view shared by the three-field selection message and its builder; the builder forwards
 * each read to the instance it is currently editing.
 */
package com.garsatia.core.transaction.model;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface ProtoSelectionOrBuilder extends
    MessageLiteOrBuilder {

  @Override
  MessageLite getDefaultInstanceForType();

  NullableString getName();

  /**
   * Reports presence of field 1; when false, getName returns the NullableString default instance
   * rather than null.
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

  /**
   * <code>NullableBoolean selected = 3;</code>
   */
  NullableBoolean getSelected();

  /**
   * <code>NullableBoolean selected = 3;</code>
   */
  boolean hasSelected();

  @Override
  boolean isInitialized();
}
