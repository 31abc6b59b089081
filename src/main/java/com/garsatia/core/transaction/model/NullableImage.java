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
import java.util.Objects;

public final class NullableImage extends GeneratedMessageLite<NullableImage, NullableImage.Builder> implements NullableImageOrBuilder {
   public static final int NULL_FIELD_NUMBER = 1;
   public static final int DATA_FIELD_NUMBER = 2;
   private int kindCase_ = 0;
   private Object kind_;
   private static final NullableImage DEFAULT_INSTANCE = new NullableImage();
   private static volatile Parser<NullableImage> PARSER;

   @Override
   public NullableImage.KindCase getKindCase() {
      return NullableImage.KindCase.forNumber(this.kindCase_);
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
   public boolean hasData() {
      return this.kindCase_ == 2;
   }

   @Override
   public ProtoImage getData() {
      return this.kindCase_ == 2 ? (ProtoImage)this.kind_ : ProtoImage.getDefaultInstance();
   }

   public final void setData(ProtoImage value) {
      Objects.requireNonNull(value);
      this.kind_ = value;
      this.kindCase_ = 2;
   }

   public final void mergeData(ProtoImage value) {
      Objects.requireNonNull(value);
      if (this.kindCase_ == 2 && this.kind_ != ProtoImage.getDefaultInstance()) {
         this.kind_ = ((ProtoImage.Builder)ProtoImage.newBuilder((ProtoImage)this.kind_).mergeFrom(value)).buildPartial();
      } else {
         this.kind_ = value;
      }

      this.kindCase_ = 2;
   }

   public final void clearData() {
      if (this.kindCase_ == 2) {
         this.kindCase_ = 0;
         this.kind_ = null;
      }

   }

   public static NullableImage parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return (NullableImage)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static NullableImage parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (NullableImage)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static NullableImage parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return (NullableImage)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static NullableImage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (NullableImage)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static NullableImage parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return (NullableImage)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static NullableImage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return (NullableImage)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
   }

   public static NullableImage parseFrom(InputStream input) throws IOException {
      return (NullableImage)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static NullableImage parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (NullableImage)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static NullableImage parseDelimitedFrom(InputStream input) throws IOException {
      return (NullableImage)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static NullableImage parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (NullableImage)GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static NullableImage parseFrom(CodedInputStream input) throws IOException {
      return (NullableImage)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static NullableImage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return (NullableImage)GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
   }

   public static NullableImage.Builder newBuilder() {
      return (NullableImage.Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static NullableImage.Builder newBuilder(NullableImage prototype) {
      return (NullableImage.Builder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   @Override
   public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new NullableImage();
      case NEW_BUILDER:
         return new NullableImage.Builder();
      case BUILD_MESSAGE_INFO:
         Object[] objects = new Object[]{"kind_", "kindCase_", ProtoImage.class};
         String info = "\u0000\u0002\u0001\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001?\u0000\u0002<\u0000";
         return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         Parser<NullableImage> parser = PARSER;
         if (parser == null) {
            synchronized(NullableImage.class) {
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
   public static NullableImage defaultInstanceForBuilder() {
      return DEFAULT_INSTANCE;
   }

   public static NullableImage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Parser<NullableImage> parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   static {
      GeneratedMessageLite.registerDefaultInstance(NullableImage.class, DEFAULT_INSTANCE);
   }

   public static final class Builder extends GeneratedMessageLite.Builder<NullableImage, NullableImage.Builder> implements NullableImageOrBuilder {
      public Builder() {
         super(NullableImage.defaultInstanceForBuilder());
      }

      @Override
      public NullableImage.KindCase getKindCase() {
         return ((NullableImage)this.instance).getKindCase();
      }

      public NullableImage.Builder clearKind() {
         this.copyOnWrite();
         ((NullableImage)this.instance).clearKind();
         return this;
      }

      @Override
      public int getNullValue() {
         return ((NullableImage)this.instance).getNullValue();
      }

      public NullableImage.Builder setNullValue(int value) {
         this.copyOnWrite();
         ((NullableImage)this.instance).setNullValue(value);
         return this;
      }

      @Override
      public NullValue getNull() {
         return ((NullableImage)this.instance).getNull();
      }

      public NullableImage.Builder setNull(NullValue value) {
         this.copyOnWrite();
         ((NullableImage)this.instance).setNull(value);
         return this;
      }

      public NullableImage.Builder clearNull() {
         this.copyOnWrite();
         ((NullableImage)this.instance).clearNull();
         return this;
      }

      @Override
      public boolean hasData() {
         return ((NullableImage)this.instance).hasData();
      }

      @Override
      public ProtoImage getData() {
         return ((NullableImage)this.instance).getData();
      }

      public NullableImage.Builder setData(ProtoImage value) {
         this.copyOnWrite();
         ((NullableImage)this.instance).setData(value);
         return this;
      }

      public NullableImage.Builder setData(ProtoImage.Builder builderForValue) {
         this.copyOnWrite();
         ((NullableImage)this.instance).setData((ProtoImage)builderForValue.build());
         return this;
      }

      public NullableImage.Builder mergeData(ProtoImage value) {
         this.copyOnWrite();
         ((NullableImage)this.instance).mergeData(value);
         return this;
      }

      public NullableImage.Builder clearData() {
         this.copyOnWrite();
         ((NullableImage)this.instance).clearData();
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
      public static NullableImage.KindCase valueOf(int value) {
         return forNumber(value);
      }

      public int getNumber() {
         return this.value;
      }

      public static NullableImage.KindCase forNumber(int value) {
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
