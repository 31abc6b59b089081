package com.garsatia.core.transaction.model;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.NullValue;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class NullableBoolean extends GeneratedMessageLite<NullableBoolean, NullableBoolean.Builder> implements NullableBooleanOrBuilder {
   public static final int NULL_FIELD_NUMBER = 1;
   public static final int DATA_FIELD_NUMBER = 2;
   private int kindCase_ = 0;
   private Object kind_;
   private static final NullableBoolean DEFAULT_INSTANCE = new NullableBoolean();
   private static volatile Parser<NullableBoolean> PARSER;

   @Override
   public NullableBoolean.KindCase getKindCase() {
      return NullableBoolean.KindCase.forNumber(this.kindCase_);
   }

   public final void clearKind() {
      this.kindCase_ = 0;
      this.kind_ = null;
   }

   @Override
   public int getNullValue() {
      return this.kindCase_ == 1 ? (Integer)this.kind_ : 0;
   }

   @Override
   public NullValue getNull() {
      if (this.kindCase_ == 1) {
         NullValue result = NullValue.forNumber((Integer)this.kind_);
         return result == null ? com.google.protobuf.NullValue.UNRECOGNIZED : result;
      } else {
         return com.google.protobuf.NullValue.NULL_VALUE;
      }
   }

   public final void setNullValue(int value) {
      this.kindCase_ = 1;
      this.kind_ = value;
   }

   public final void setNull(NullValue value) {
      this.kind_ = value.getNumber();
      this.kindCase_ = 1;
   }

   public final void clearNull() {
      if (this.kindCase_ == 1) {
         this.kindCase_ = 0;
         this.kind_ = null;
      }

   }

   @Override
   public boolean getData() {
      return this.kindCase_ == 2 ? (Boolean)this.kind_ : false;
   }

   public final void setData(boolean value) {
      this.kindCase_ = 2;
      this.kind_ = value;
   }

   public final void clearData() {
      if (this.kindCase_ == 2) {
         this.kindCase_ = 0;
         this.kind_ = null;
      }

   }

   public static NullableBoolean parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return (NullableBoolean)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static NullableBoolean parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (NullableBoolean)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static NullableBoolean parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return (NullableBoolean)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static NullableBoolean parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (NullableBoolean)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static NullableBoolean parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return (NullableBoolean)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static NullableBoolean parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (NullableBoolean)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static NullableBoolean parseFrom(InputStream input) throws IOException {
      return (NullableBoolean)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static NullableBoolean parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (NullableBoolean)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static NullableBoolean parseDelimitedFrom(InputStream input) throws IOException {
      return (NullableBoolean)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static NullableBoolean parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (NullableBoolean)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static NullableBoolean parseFrom(CodedInputStream input) throws IOException {
      return (NullableBoolean)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static NullableBoolean parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (NullableBoolean)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static NullableBoolean.Builder newBuilder() {
      return (NullableBoolean.Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static NullableBoolean.Builder newBuilder(NullableBoolean prototype) {
      return (NullableBoolean.Builder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   @Override
   public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new NullableBoolean();
      case NEW_BUILDER:
         return new NullableBoolean.Builder();
      case BUILD_MESSAGE_INFO:
         Object[] objects = new Object[]{"kind_", "kindCase_"};
         String info = "\u0000\u0002\u0001\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001?\u0000\u0002:\u0000";
         return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         Parser<NullableBoolean> parser = PARSER;
         if (parser == null) {
            synchronized(NullableBoolean.class) {
               parser = PARSER;
               if (parser == null) {
                  PARSER = parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
               }
            }
         }

         return parser;
      case GET_MEMOIZED_IS_INITIALIZED:
         return (byte)1;
      case SET_MEMOIZED_IS_INITIALIZED:
         return null;
      default:
         throw new UnsupportedOperationException();
      }
   }

   // Default instance used to seed new builders.
   public static NullableBoolean defaultInstanceForBuilder() {
      return DEFAULT_INSTANCE;
   }

   public static NullableBoolean getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<NullableBoolean> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   static {
      GeneratedMessageLite.registerDefaultInstance(NullableBoolean.class, DEFAULT_INSTANCE);
   }

   public static final class Builder extends GeneratedMessageLite.Builder<NullableBoolean, NullableBoolean.Builder> implements NullableBooleanOrBuilder {
      public Builder() {
         super(NullableBoolean.defaultInstanceForBuilder());
      }

      @Override
      public NullableBoolean.KindCase getKindCase() {
         return ((NullableBoolean)this.instance).getKindCase();
      }

      public NullableBoolean.Builder clearKind() {
         this.copyOnWrite();
         ((NullableBoolean)this.instance).clearKind();
         return this;
      }

      @Override
      public int getNullValue() {
         return ((NullableBoolean)this.instance).getNullValue();
      }

      public NullableBoolean.Builder setNullValue(int value) {
         this.copyOnWrite();
         ((NullableBoolean)this.instance).setNullValue(value);
         return this;
      }

      @Override
      public NullValue getNull() {
         return ((NullableBoolean)this.instance).getNull();
      }

      public NullableBoolean.Builder setNull(NullValue value) {
         this.copyOnWrite();
         ((NullableBoolean)this.instance).setNull(value);
         return this;
      }

      public NullableBoolean.Builder clearNull() {
         this.copyOnWrite();
         ((NullableBoolean)this.instance).clearNull();
         return this;
      }

      @Override
      public boolean getData() {
         return ((NullableBoolean)this.instance).getData();
      }

      public NullableBoolean.Builder setData(boolean value) {
         this.copyOnWrite();
         ((NullableBoolean)this.instance).setData(value);
         return this;
      }

      public NullableBoolean.Builder clearData() {
         this.copyOnWrite();
         ((NullableBoolean)this.instance).clearData();
         return this;
      }
   }

   public static enum KindCase {
      NULL(1),
      DATA(2),
      KIND_NOT_SET(0);

      private final int value;

      private KindCase(int value) {
         this.value = value;
      }

      @Deprecated
      public static NullableBoolean.KindCase valueOf(int value) {
         return forNumber(value);
      }

      public int getNumber() {
         return this.value;
      }

      public static NullableBoolean.KindCase forNumber(int value) {
         switch(value) {
         case 0:
            return KIND_NOT_SET;
         case 1:
            return NULL;
         case 2:
            return DATA;
         default:
            return null;
         }
      }
   }
}
