package com.garsatia.core.transaction.model;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.NullValue;
import com.google.protobuf.Parser;

/**
 * A string that may be null: the kind is NULL (field 1) or DATA (field 2), as NullableBoolean for booleans.
 */
public final class NullableString extends GeneratedMessageLite<NullableString, NullableString.Builder> {
   private int kindCase_ = 0;
   private Object kind_;
   private static final NullableString DEFAULT_INSTANCE = new NullableString();
   private static volatile Parser<NullableString> PARSER;

   public NullableString.KindCase getKindCase() {
      return NullableString.KindCase.forNumber(this.kindCase_);
   }

   public String getData() {
      return this.kindCase_ == 2 ? (String)this.kind_ : "";
   }

   private void setNull(NullValue value) {
      this.kind_ = value.getNumber();
      this.kindCase_ = 1;
   }

   private void setData(String value) {
      value.getClass();
      this.kindCase_ = 2;
      this.kind_ = value;
   }

   public static NullableString.Builder newBuilder() {
      return (NullableString.Builder)DEFAULT_INSTANCE.createBuilder();
   }

   public static NullableString.Builder newBuilder(NullableString prototype) {
      return (NullableString.Builder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   @Override
   public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new NullableString();
      case NEW_BUILDER:
         return new NullableString.Builder();
      case BUILD_MESSAGE_INFO:
         Object[] objects = new Object[]{"kind_", "kindCase_"};
         String info = "\u0000\u0002\u0001\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001?\u0000\u0002\u023b\u0000";
         return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         Parser<NullableString> parser = PARSER;
         if (parser == null) {
            synchronized(NullableString.class) {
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

   public static NullableString getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   static {
      GeneratedMessageLite.registerDefaultInstance(NullableString.class, DEFAULT_INSTANCE);
   }

   public static final class Builder extends GeneratedMessageLite.Builder<NullableString, NullableString.Builder> {
      private Builder() {
         super(DEFAULT_INSTANCE);
      }

      public NullableString.Builder setNull(NullValue value) {
         this.copyOnWrite();
         ((NullableString)this.instance).setNull(value);
         return this;
      }

      public NullableString.Builder setData(String value) {
         this.copyOnWrite();
         ((NullableString)this.instance).setData(value);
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

      public static NullableString.KindCase forNumber(int value) {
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
