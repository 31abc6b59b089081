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

/**
 * Protobuf type {@code ProtoImage}
 */
public final class ProtoImage extends
        GeneratedMessageLite<ProtoImage, ProtoImage.Builder> implements
        ProtoImageOrBuilder {
    private static final ProtoImage DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new ProtoImage();
        GeneratedMessageLite.registerDefaultInstance(ProtoImage.class, DEFAULT_INSTANCE);
    }

    public static ProtoImage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ProtoImage defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private NullableString medium_;
    /**
     * <code>.NullableString medium = 1;</code>
     */
    @Override
    public boolean hasMedium() {
        return medium_ != null;
    }
    /**
     * <code>.NullableString medium = 1;</code>
     */
    @Override
    public NullableString getMedium() {
        return medium_ == null ? NullableString.getDefaultInstance() : medium_;
    }
    /**
     * <code>.NullableString medium = 1;</code>
     */
    public final void setMedium2(NullableString value) {
        value.getClass();

        medium_ = value;
    }
    /**
     * <code>.NullableString medium = 1;</code>
     */
    public final void mergeMedium2(NullableString value) {
        value.getClass();
        if (medium_ != null &&
                medium_ != NullableString.getDefaultInstance()) {
            medium_ =
                    NullableString.newBuilder(medium_).mergeFrom(value).buildPartial();
        } else {
            medium_ = value;
        }
    }
    public final void clearMedium2() {  medium_ = null;
    }

    public static final int MEDIUM_FIELD_NUMBER = 1;
    public static final int HIGH_FIELD_NUMBER = 2;
    private NullableString high_;
    /**
     * <code>.NullableString high = 2;</code>
     */
    @Override
    public boolean hasHigh() {
        return high_ != null;
    }
    /**
     * <code>.NullableString high = 2;</code>
     */
    @Override
    public NullableString getHigh() {
        return high_ == null ? NullableString.getDefaultInstance() : high_;
    }
    /**
     * <code>.NullableString high = 2;</code>
     */
    public final void setHigh2(NullableString value) {
        value.getClass();

        high_ = value;
    }
    /**
     * <code>.NullableString high = 2;</code>
     */
    public final void mergeHigh2(NullableString value) {
        value.getClass();
        if (high_ != null &&
                high_ != NullableString.getDefaultInstance()) {
            high_ =
                    NullableString.newBuilder(high_).mergeFrom(value).buildPartial();
        } else {
            high_ = value;
        }
    }
    public final void clearHigh2() {  high_ = null;
    }

    public static final int EXTRAHIGH_FIELD_NUMBER = 3;
    private NullableString extraHigh_;
    /**
     * <code>.NullableString extraHigh = 3;</code>
     */
    @Override
    public boolean hasExtraHigh() {
        return extraHigh_ != null;
    }
    /**
     * <code>.NullableString extraHigh = 3;</code>
     */
    @Override
    public NullableString getExtraHigh() {
        return extraHigh_ == null ? NullableString.getDefaultInstance() : extraHigh_;
    }
    /**
     * <code>.NullableString extraHigh = 3;</code>
     */
    public final void setExtraHigh2(NullableString value) {
        value.getClass();

        extraHigh_ = value;
    }
    /**
     * <code>.NullableString extraHigh = 3;</code>
     */
    public final void mergeExtraHigh2(NullableString value) {
        value.getClass();
        if (extraHigh_ != null &&
                extraHigh_ != NullableString.getDefaultInstance()) {
            extraHigh_ =
                    NullableString.newBuilder(extraHigh_).mergeFrom(value).buildPartial();
        } else {
            extraHigh_ = value;
        }
    }
    public final void clearExtraHigh2() {  extraHigh_ = null;
    }

    public static ProtoImage parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProtoImage parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProtoImage parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProtoImage parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProtoImage parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoImage parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ProtoImage parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoImage parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ProtoImage parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoImage parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ProtoImage parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProtoImage parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Creates a Builder for a given message.
     */
    public static Builder newBuilder(ProtoImage from) {
        return DEFAULT_INSTANCE.createBuilder(from);
    }

    /**
     * Creates a new builder.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Protobuf type {@code ProtoImage}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ProtoImage, Builder> implements
            ProtoImageOrBuilder {
        // Construct using ProtoImage.newBuilder()
        public Builder() {
            super(ProtoImage.defaultInstance());
        }

        /**
         * <code>.NullableString medium = 1;</code>
         */
        @Override
        public boolean hasMedium() {
            return instance.hasMedium();
        }
        /**
         * <code>.NullableString medium = 1;</code>
         */
        @Override
        public NullableString getMedium() {
            return instance.getMedium();
        }
        /**
         * <code>.NullableString medium = 1;</code>
         */
        public Builder setMedium(NullableString value) {
            copyOnWrite();
            instance.setMedium2(value);
            return this;
        }
        /**
         * <code>.NullableString medium = 1;</code>
         */
        public Builder setMedium(
                NullableString.Builder builderForValue) {
            copyOnWrite();
            instance.setMedium2(builderForValue.build());
            return this;
        }
        /**
         * <code>.NullableString medium = 1;</code>
         */
        public Builder mergeMedium(NullableString value) {
            copyOnWrite();
            instance.mergeMedium2(value);
            return this;
        }
        /**
         * <code>.NullableString medium = 1;</code>
         */
        public Builder clearMedium() {
            copyOnWrite();
            instance.clearMedium2();
            return this;
        }

        /**
         * <code>.NullableString high = 2;</code>
         */
        @Override
        public boolean hasHigh() {
            return instance.hasHigh();
        }
        /**
         * <code>.NullableString high = 2;</code>
         */
        @Override
        public NullableString getHigh() {
            return instance.getHigh();
        }
        /**
         * <code>.NullableString high = 2;</code>
         */
        public Builder setHigh(NullableString value) {
            copyOnWrite();
            instance.setHigh2(value);
            return this;
        }
        /**
         * <code>.NullableString high = 2;</code>
         */
        public Builder setHigh(
                NullableString.Builder builderForValue) {
            copyOnWrite();
            instance.setHigh2(builderForValue.build());
            return this;
        }
        /**
         * <code>.NullableString high = 2;</code>
         */
        public Builder mergeHigh(NullableString value) {
            copyOnWrite();
            instance.mergeHigh2(value);
            return this;
        }
        /**
         * <code>.NullableString high = 2;</code>
         */
        public Builder clearHigh() {
            copyOnWrite();
            instance.clearHigh2();
            return this;
        }

        /**
         * <code>.NullableString extraHigh = 3;</code>
         */
        @Override
        public boolean hasExtraHigh() {
            return instance.hasExtraHigh();
        }
        /**
         * <code>.NullableString extraHigh = 3;</code>
         */
        @Override
        public NullableString getExtraHigh() {
            return instance.getExtraHigh();
        }
        /**
         * <code>.NullableString extraHigh = 3;</code>
         */
        public Builder setExtraHigh(NullableString value) {
            copyOnWrite();
            instance.setExtraHigh2(value);
            return this;
        }
        /**
         * <code>.NullableString extraHigh = 3;</code>
         */
        public Builder setExtraHigh(
                NullableString.Builder builderForValue) {
            copyOnWrite();
            instance.setExtraHigh2(builderForValue.build());
            return this;
        }
        /**
         * <code>.NullableString extraHigh = 3;</code>
         */
        public Builder mergeExtraHigh(NullableString value) {
            copyOnWrite();
            instance.mergeExtraHigh2(value);
            return this;
        }
        /**
         * <code>.NullableString extraHigh = 3;</code>
         */
        public Builder clearExtraHigh() {
            copyOnWrite();
            instance.clearExtraHigh2();
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ProtoImage();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "medium_",
                        "high_",
                        "extraHigh_",
                };
                String info =
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\t\u0002\t" +
                                "\u0003\t";
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<ProtoImage> parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoImage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER =
                                    parser = new GeneratedMessageLite.DefaultInstanceBasedParser<ProtoImage>(
                                            DEFAULT_INSTANCE);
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

    private static volatile Parser<ProtoImage> PARSER;

    public static Parser<ProtoImage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

}
