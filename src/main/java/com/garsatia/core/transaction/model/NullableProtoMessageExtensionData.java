package com.garsatia.core.transaction.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

/**
 * A message extension's data that may be null: the kind is NULL (field 1) or DATA (field 2, a
 * ProtoMessageExtensionData), as NullableImage for ProtoImage.
 */
public final class NullableProtoMessageExtensionData extends GeneratedMessageLite<NullableProtoMessageExtensionData, NullableProtoMessageExtensionData.Builder> {
   private int kindCase_ = 0;
   private Object kind_;
   private static final NullableProtoMessageExtensionData DEFAULT_INSTANCE = new NullableProtoMessageExtensionData();
   private static volatile Parser<NullableProtoMessageExtensionData> PARSER;

   public static NullableProtoMessageExtensionData.Builder newBuilder(NullableProtoMessageExtensionData prototype) {
      return (NullableProtoMessageExtensionData.Builder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   @Override
   public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new NullableProtoMessageExtensionData();
      case NEW_BUILDER:
         return new NullableProtoMessageExtensionData.Builder();
      case BUILD_MESSAGE_INFO:
         Object[] objects = new Object[]{"kind_", "kindCase_", ProtoMessageExtensionData.class};
         String info = "\u0000\u0002\u0001\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001?\u0000\u0002<\u0000";
         return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         Parser<NullableProtoMessageExtensionData> parser = PARSER;
         if (parser == null) {
            synchronized(NullableProtoMessageExtensionData.class) {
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

   public static NullableProtoMessageExtensionData getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   static {
      GeneratedMessageLite.registerDefaultInstance(NullableProtoMessageExtensionData.class, DEFAULT_INSTANCE);
   }

   public static final class Builder extends GeneratedMessageLite.Builder<NullableProtoMessageExtensionData, NullableProtoMessageExtensionData.Builder> {
      private Builder() {
         super(DEFAULT_INSTANCE);
      }
   }
}
