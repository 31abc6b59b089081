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

public final class UserPreference extends GeneratedMessageLite<UserPreference, UserPreference.Builder>
        implements UserPreferenceOrBuilder {
    public static final int APPUIMODEJSON_FIELD_NUMBER = 3;
    public static final int CHALLENGEPARAMETERSJSON_FIELD_NUMBER = 1;
    public static final int CRESJSON_FIELD_NUMBER = 2;
    private static final UserPreference DEFAULT_INSTANCE;
    private static volatile Parser<UserPreference> PARSER;
    private NullableString appUiModeJson_;
    private NullableString challengeParametersJson_;
    private NullableString cresJson_;

    public static final class Builder extends GeneratedMessageLite.Builder<UserPreference, Builder>
            implements UserPreferenceOrBuilder {

        public final Builder clearAppUiModeJson() {
            copyOnWrite();
            instance.clearAppUiModeJson2();
            return this;
        }

        public final Builder clearChallengeParametersJson() {
            copyOnWrite();
            instance.clearChallengeParametersJson2();
            return this;
        }

        public final Builder clearCresJson() {
            copyOnWrite();
            instance.clearCresJson2();
            return this;
        }

        @Override
        public NullableString getAppUiModeJson() {
            return instance.getAppUiModeJson();
        }

        @Override
        public NullableString getChallengeParametersJson() {
            return instance.getChallengeParametersJson();
        }

        @Override
        public NullableString getCresJson() {
            return instance.getCresJson();
        }

        @Override
        public boolean hasAppUiModeJson() {
            return instance.hasAppUiModeJson();
        }

        @Override
        public boolean hasChallengeParametersJson() {
            return instance.hasChallengeParametersJson();
        }

        @Override
        public boolean hasCresJson() {
            return instance.hasCresJson();
        }

        public final Builder mergeAppUiModeJson(NullableString value) {
            copyOnWrite();
            instance.mergeAppUiModeJson2(value);
            return this;
        }

        public final Builder mergeChallengeParametersJson(NullableString value) {
            copyOnWrite();
            instance.mergeChallengeParametersJson2(value);
            return this;
        }

        public final Builder mergeCresJson(NullableString value) {
            copyOnWrite();
            instance.mergeCresJson2(value);
            return this;
        }

        public final Builder setAppUiModeJson(NullableString value) {
            copyOnWrite();
            instance.setAppUiModeJson2(value);
            return this;
        }

        public final Builder setChallengeParametersJson(NullableString value) {
            copyOnWrite();
            instance.setChallengeParametersJson2(value);
            return this;
        }

        public final Builder setCresJson(NullableString value) {
            copyOnWrite();
            instance.setCresJson2(value);
            return this;
        }

        public Builder() {
            super(UserPreference.getSharedDefaultInstance());
        }

        public final Builder setAppUiModeJson(NullableString.Builder builderForValue) {
            copyOnWrite();
            instance.setAppUiModeJson2(builderForValue.build());
            return this;
        }

        public final Builder setChallengeParametersJson(NullableString.Builder builderForValue) {
            copyOnWrite();
            instance.setChallengeParametersJson2(builderForValue.build());
            return this;
        }

        public final Builder setCresJson(NullableString.Builder builderForValue) {
            copyOnWrite();
            instance.setCresJson2(builderForValue.build());
            return this;
        }
    }

    static {
        UserPreference userPreference = new UserPreference();
        DEFAULT_INSTANCE = userPreference;
        GeneratedMessageLite.registerDefaultInstance(UserPreference.class, userPreference);
    }

    public final void clearAppUiModeJson2() {
        this.appUiModeJson_ = null;
    }

    public final void clearChallengeParametersJson2() {
        this.challengeParametersJson_ = null;
    }

    public final void clearCresJson2() {
        this.cresJson_ = null;
    }

    public static UserPreference getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final void mergeAppUiModeJson2(NullableString value) {
        Objects.requireNonNull(value);
        NullableString nullableString = this.appUiModeJson_;
        if (nullableString == null || nullableString == NullableString.getDefaultInstance()) {
            this.appUiModeJson_ = value;
        } else {
            this.appUiModeJson_ = NullableString.newBuilder(this.appUiModeJson_).mergeFrom(value).buildPartial();
        }
    }

    public final void mergeChallengeParametersJson2(NullableString value) {
        Objects.requireNonNull(value);
        NullableString nullableString = this.challengeParametersJson_;
        if (nullableString == null || nullableString == NullableString.getDefaultInstance()) {
            this.challengeParametersJson_ = value;
        } else {
            this.challengeParametersJson_ = NullableString.newBuilder(this.challengeParametersJson_).mergeFrom(value).buildPartial();
        }
    }

    public final void mergeCresJson2(NullableString value) {
        Objects.requireNonNull(value);
        NullableString nullableString = this.cresJson_;
        if (nullableString == null || nullableString == NullableString.getDefaultInstance()) {
            this.cresJson_ = value;
        } else {
            this.cresJson_ = NullableString.newBuilder(this.cresJson_).mergeFrom(value).buildPartial();
        }
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static UserPreference parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static UserPreference parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public final void setAppUiModeJson2(NullableString value) {
        Objects.requireNonNull(value);
        this.appUiModeJson_ = value;
    }

    public final void setChallengeParametersJson2(NullableString value) {
        Objects.requireNonNull(value);
        this.challengeParametersJson_ = value;
    }

    public final void setCresJson2(NullableString value) {
        Objects.requireNonNull(value);
        this.cresJson_ = value;
    }

    @Override // com.google.protobuf.GeneratedMessageLite
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new UserPreference();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\t\u0002\t\u0003\t", new Object[]{"challengeParametersJson_", "cresJson_", "appUiModeJson_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<UserPreference> parser = PARSER;
                if (parser == null) {
                    synchronized (UserPreference.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static Builder newBuilder(UserPreference prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static UserPreference parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UserPreference parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UserPreference parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UserPreference parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static UserPreference parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UserPreference parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UserPreference getSharedDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static UserPreference parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UserPreference parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static UserPreference parseFrom(CodedInputStream data) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static UserPreference parseFrom(CodedInputStream data, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<UserPreference> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override // com.garsatia.core.transaction.model.UserPreferenceOrBuilder
    public NullableString getAppUiModeJson() {
        NullableString nullableString = this.appUiModeJson_;
        return nullableString == null ? NullableString.getDefaultInstance() : nullableString;
    }

    @Override // com.garsatia.core.transaction.model.UserPreferenceOrBuilder
    public NullableString getChallengeParametersJson() {
        NullableString nullableString = this.challengeParametersJson_;
        return nullableString == null ? NullableString.getDefaultInstance() : nullableString;
    }

    @Override // com.garsatia.core.transaction.model.UserPreferenceOrBuilder
    public NullableString getCresJson() {
        NullableString nullableString = this.cresJson_;
        return nullableString == null ? NullableString.getDefaultInstance() : nullableString;
    }

    @Override // com.garsatia.core.transaction.model.UserPreferenceOrBuilder
    public boolean hasAppUiModeJson() {
        return this.appUiModeJson_ != null;
    }

    @Override // com.garsatia.core.transaction.model.UserPreferenceOrBuilder
    public boolean hasChallengeParametersJson() {
        return this.challengeParametersJson_ != null;
    }

    @Override // com.garsatia.core.transaction.model.UserPreferenceOrBuilder
    public boolean hasCresJson() {
        return this.cresJson_ != null;
    }
}
