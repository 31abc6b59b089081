package app.protocol;

import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.NullValue;

/**
 * A JSON value held as a oneof: either null or a string of data.
 */
public final class JsonValue extends com.google.protobuf.GeneratedMessageLite<
    JsonValue, JsonValue.Builder> implements
    MessageLiteOrBuilder {
  private int kindCase_ = 0;
  private Object kind_;
  public enum KindCase {
    NULL(1),
    DATA(2),
    KIND_NOT_SET(0);
    private final int value;
    private KindCase(int value) {
      this.value = value;
    }
  };

  public KindCase
  getKindCase() {
    switch (kindCase_) {
      case 0: return KindCase.KIND_NOT_SET;
      case 1: return KindCase.NULL;
      case 2: return KindCase.DATA;
      default: return null;
    }
  }

  public static final int NULL_FIELD_NUMBER = 1;
  /**
   * @param value The null to set.
   */
  public final void setNull(NullValue value) {
    kind_ = value.getNumber();
    kindCase_ = 1;
  }

  public static final int DATA_FIELD_NUMBER = 2;
  /**
   * @return The data, or an empty string if the data field is not set.
   */
  public String getData() {
    String ref = "";
    if (kindCase_ == 2) {
      ref = (String) kind_;
    }
    return ref;
  }
  /**
   * @param value The data to set.
   */
  public final void setData(
      String value) {
    value.getClass();
  kindCase_ = 2;
  kind_ = value;
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        JsonValue, Builder> implements
      MessageLiteOrBuilder {
    public Builder() {
      super(JsonValue.defaultInstance());
    }

    /**
     * @param value The null to set.
     */
    public final void setNull(NullValue value) {
      copyOnWrite();
      instance.setNull(value);
    }

    /**
     * @param value The data to set.
     */
    public final void setData(
        String value) {
      copyOnWrite();
      instance.setData(value);
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new JsonValue();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "kind_",
            "kindCase_",
          };
          String info =
              "\u0000\u0002\u0001\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001?\u0000\u0002\u023b\u0000";
          return com.google.protobuf.GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<JsonValue> parser = PARSER;
        if (parser == null) {
          synchronized (JsonValue.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<JsonValue>(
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

  private static final JsonValue DEFAULT_INSTANCE;
  static {
    JsonValue defaultInstance = new JsonValue();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      JsonValue.class, defaultInstance);
  }

  public static JsonValue getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static JsonValue defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<JsonValue> PARSER;

}
