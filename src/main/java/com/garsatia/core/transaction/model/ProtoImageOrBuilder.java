package com.garsatia.core.transaction.model;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Implemented by both ProtoImage and its Builder. Each get* returns the NullableString default
 * instance when the field is unset, so use has* to distinguish unset from empty.
 */
public interface ProtoImageOrBuilder extends
        MessageLiteOrBuilder {

    @Override
    MessageLite getDefaultInstanceForType();

    /**
     * <code>.NullableString medium = 1;</code>
     */
    boolean hasMedium();
    /**
     * <code>.NullableString medium = 1;</code>
     */
    NullableString getMedium();

    /**
     * <code>.NullableString high = 2;</code>
     */
    boolean hasHigh();
    /**
     * <code>.NullableString high = 2;</code>
     */
    NullableString getHigh();

    /**
     * <code>.NullableString extraHigh = 3;</code>
     */
    boolean hasExtraHigh();
    /**
     * <code>.NullableString extraHigh = 3;</code>
     */
    NullableString getExtraHigh();

    @Override
    boolean isInitialized();
}
