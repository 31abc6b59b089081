package app.protocol;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.InputStream;

/**
 * Client parameters held as JSON values: challenge parameters, CRes and app UI mode.
 */
public final class ClientParameters extends com.google.protobuf.GeneratedMessageLite<
    ClientParameters, ClientParameters.Builder> implements
    MessageLiteOrBuilder {
  private int bitField0_;
  public static final int CHALLENGEPARAMETERSJSON_FIELD_NUMBER = 1;
  private JsonValue challengeParametersJson_;
  /**
   * @param value The challengeParametersJson to set.
   */
  public final void setChallengeParametersJson(JsonValue value) {
    value.getClass();
  challengeParametersJson_ = value;
    bitField0_ |= 0x00000001;
  }

  public static final int CRESJSON_FIELD_NUMBER = 2;
  private JsonValue cresJson_;
  /**
   * @return The cresJson, or the default instance if it is not set.
   */
  public JsonValue getCresJson() {
    return cresJson_ == null ? JsonValue.getDefaultInstance() : cresJson_;
  }
  /**
   * @param value The cresJson to set.
   */
  public final void setCresJson(JsonValue value) {
    value.getClass();
  cresJson_ = value;
    bitField0_ |= 0x00000002;
  }

  public static final int APPUIMODEJSON_FIELD_NUMBER = 3;
  private JsonValue appUiModeJson_;
  /**
   * @return The appUiModeJson, or the default instance if it is not set.
   */
  public JsonValue getAppUiModeJson() {
    return appUiModeJson_ == null ? JsonValue.getDefaultInstance() : appUiModeJson_;
  }
  /**
   * @param value The appUiModeJson to set.
   */
  public final void setAppUiModeJson(JsonValue value) {
    value.getClass();
  appUiModeJson_ = value;
    bitField0_ |= 0x00000004;
  }

  public static ClientParameters parseFrom(
      InputStream input)
      throws InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        ClientParameters, Builder> implements
      MessageLiteOrBuilder {
    public Builder() {
      super(ClientParameters.defaultInstance());
    }

    /**
     * @param value The challengeParametersJson to set.
     */
    public final void setChallengeParametersJson(JsonValue value) {
      copyOnWrite();
      instance.setChallengeParametersJson(value);
    }

    /**
     * @param value The cresJson to set.
     */
    public final void setCresJson(JsonValue value) {
      copyOnWrite();
      instance.setCresJson(value);
    }

    /**
     * @param value The appUiModeJson to set.
     */
    public final void setAppUiModeJson(JsonValue value) {
      copyOnWrite();
      instance.setAppUiModeJson(value);
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ClientParameters();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "bitField0_",
            "challengeParametersJson_",
            "cresJson_",
            "appUiModeJson_",
          };
          String info =
              "\u0000\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u1009\u0000\u0002" +
              "\u1009\u0001\u0003\u1009\u0002";
          return com.google.protobuf.GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<ClientParameters> parser = PARSER;
        if (parser == null) {
          synchronized (ClientParameters.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<ClientParameters>(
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

  private static final ClientParameters DEFAULT_INSTANCE;
  static {
    ClientParameters defaultInstance = new ClientParameters();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      ClientParameters.class, defaultInstance);
  }

  public static ClientParameters getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static ClientParameters defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<ClientParameters> PARSER;

}
