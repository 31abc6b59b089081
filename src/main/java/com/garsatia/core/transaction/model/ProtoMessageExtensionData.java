package com.garsatia.core.transaction.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class ProtoMessageExtensionData extends
    GeneratedMessageLite<ProtoMessageExtensionData, ProtoMessageExtensionData.Builder> implements
    ProtoMessageExtensionDataOrBuilder {

  public static final int NAME_FIELD_NUMBER = 1;
  private NullableString name_;

  /**
   * <code>NullableString name = 1;</code>
   */
  @Override
  public NullableString getName() {
    return name_ == null ? NullableString.getDefaultInstance() : name_;
  }

  /**
   * <code>NullableString name = 1;</code>
   */
  @Override
  public boolean hasName() {
    return name_ != null;
  }

  /**
   * <code>NullableString name = 1;</code>
   */
  public final void setName(NullableString value) {
    Objects.requireNonNull(value);
    name_ = value;
  }

  /**
   * <code>NullableString name = 1;</code>
   */
  public final void mergeName(NullableString value) {
    Objects.requireNonNull(value);
    if (name_ != null && name_ != NullableString.getDefaultInstance()) {
      name_ =
          NullableString.newBuilder(name_).mergeFrom(value).buildPartial();
    } else {
      name_ = value;
    }
  }

  /**
   * <code>NullableString name = 1;</code>
   */
  public final void clearName() {
    name_ = null;
  }

  public static final int VALUE_FIELD_NUMBER = 2;
  private NullableString value_;

  /**
   * <code>NullableString value = 2;</code>
   */
  @Override
  public NullableString getValue() {
    return value_ == null ? NullableString.getDefaultInstance() : value_;
  }

  /**
   * <code>NullableString value = 2;</code>
   */
  @Override
  public boolean hasValue() {
    return value_ != null;
  }

  /**
   * <code>NullableString value = 2;</code>
   */
  public final void setValue(NullableString value) {
    Objects.requireNonNull(value);
    value_ = value;
  }

  /**
   * <code>NullableString value = 2;</code>
   */
  public final void mergeValue(NullableString value) {
    Objects.requireNonNull(value);
    if (value_ != null && value_ != NullableString.getDefaultInstance()) {
      value_ =
          NullableString.newBuilder(value_).mergeFrom(value).buildPartial();
    } else {
      value_ = value;
    }
  }

  /**
   * <code>NullableString value = 2;</code>
   */
  public final void clearValue() {
    value_ = null;
  }

  public static ProtoMessageExtensionData parseFrom(ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static ProtoMessageExtensionData parseFrom(ByteBuffer data,
      ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static ProtoMessageExtensionData parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static ProtoMessageExtensionData parseFrom(ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static ProtoMessageExtensionData parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static ProtoMessageExtensionData parseFrom(byte[] data,
      ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static ProtoMessageExtensionData parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static ProtoMessageExtensionData parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static ProtoMessageExtensionData parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }

  public static ProtoMessageExtensionData parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static ProtoMessageExtensionData parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static ProtoMessageExtensionData parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }

  public static Builder newBuilder(ProtoMessageExtensionData prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<ProtoMessageExtensionData, Builder> implements
      ProtoMessageExtensionDataOrBuilder {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>NullableString name = 1;</code>
     */
    @Override
    public NullableString getName() {
      return instance.getName();
    }

    /**
     * <code>NullableString name = 1;</code>
     */
    @Override
    public boolean hasName() {
      return instance.hasName();
    }

    /**
     * <code>NullableString name = 1;</code>
     */
    public Builder setName(NullableString value) {
      copyOnWrite();
      instance.setName(value);
      return this;
    }

    /**
     * <code>NullableString name = 1;</code>
     */
    public Builder setName(
        NullableString.Builder builderForValue) {
      copyOnWrite();
      instance.setName(builderForValue.build());
      return this;
    }

    /**
     * <code>NullableString name = 1;</code>
     */
    public Builder mergeName(NullableString value) {
      copyOnWrite();
      instance.mergeName(value);
      return this;
    }

    /**
     * <code>NullableString name = 1;</code>
     */
    public Builder clearName() {
      copyOnWrite();
      instance.clearName();
      return this;
    }

    /**
     * <code>NullableString value = 2;</code>
     */
    @Override
    public NullableString getValue() {
      return instance.getValue();
    }

    /**
     * <code>NullableString value = 2;</code>
     */
    @Override
    public boolean hasValue() {
      return instance.hasValue();
    }

    /**
     * <code>NullableString value = 2;</code>
     */
    public Builder setValue(NullableString value) {
      copyOnWrite();
      instance.setValue(value);
      return this;
    }

    /**
     * <code>NullableString value = 2;</code>
     */
    public Builder setValue(
        NullableString.Builder builderForValue) {
      copyOnWrite();
      instance.setValue(builderForValue.build());
      return this;
    }

    /**
     * <code>NullableString value = 2;</code>
     */
    public Builder mergeValue(NullableString value) {
      copyOnWrite();
      instance.mergeValue(value);
      return this;
    }

    /**
     * <code>NullableString value = 2;</code>
     */
    public Builder clearValue() {
      copyOnWrite();
      instance.clearValue();
      return this;
    }
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0,
      Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ProtoMessageExtensionData();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[] {
            "name_",
            "value_",
        };
        String info =
            "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\t\u0002\t";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<ProtoMessageExtensionData> parser =
            PARSER;
        if (parser == null) {
          synchronized (ProtoMessageExtensionData.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }

  private static final ProtoMessageExtensionData DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new ProtoMessageExtensionData();
    GeneratedMessageLite.registerDefaultInstance(
        ProtoMessageExtensionData.class, DEFAULT_INSTANCE);
  }

  public static ProtoMessageExtensionData getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<ProtoMessageExtensionData> PARSER;

  public static Parser<ProtoMessageExtensionData> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
