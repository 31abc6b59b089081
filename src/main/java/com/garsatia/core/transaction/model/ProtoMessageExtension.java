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
 * Protobuf type {@code ProtoMessageExtension}
 */
public final class ProtoMessageExtension extends
        GeneratedMessageLite<ProtoMessageExtension, ProtoMessageExtension.Builder> implements
        ProtoMessageExtensionOrBuilder {
    private static final ProtoMessageExtension DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new ProtoMessageExtension();
        GeneratedMessageLite.registerDefaultInstance(ProtoMessageExtension.class, DEFAULT_INSTANCE);
    }

    public static ProtoMessageExtension getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ProtoMessageExtension defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private NullableString id_;
    /**
     * <code>.NullableString id = 1;</code>
     */
    @Override
    public boolean hasId() {
        return id_ != null;
    }
    /**
     * <code>.NullableString id = 1;</code>
     */
    @Override
    public NullableString getId() {
        return id_ == null ? NullableString.getDefaultInstance() : id_;
    }
    /**
     * <code>.NullableString id = 1;</code>
     */
    public final void setId2(NullableString value) {
        value.getClass();

        id_ = value;
    }
    /**
     * <code>.NullableString id = 1;</code>
     */
    public final void mergeId2(NullableString value) {
        value.getClass();
        if (id_ != null &&
                id_ != NullableString.getDefaultInstance()) {
            id_ =
                    NullableString.newBuilder(id_).mergeFrom(value).buildPartial();
        } else {
            id_ = value;
        }
    }
    public final void clearId2() {  id_ = null;
    }

    public static final int NAME_FIELD_NUMBER = 2;
    public static final int CRITICALITYINDICATOR_FIELD_NUMBER = 3;
    private NullableBoolean criticalityIndicator_;
    /**
     * <code>.NullableBoolean criticalityIndicator = 3;</code>
     */
    @Override
    public boolean hasCriticalityIndicator() {
        return criticalityIndicator_ != null;
    }
    /**
     * <code>.NullableBoolean criticalityIndicator = 3;</code>
     */
    @Override
    public NullableBoolean getCriticalityIndicator() {
        return criticalityIndicator_ == null ? NullableBoolean.getDefaultInstance() : criticalityIndicator_;
    }
    /**
     * <code>.NullableBoolean criticalityIndicator = 3;</code>
     */
    public final void setCriticalityIndicator2(NullableBoolean value) {
        value.getClass();

        criticalityIndicator_ = value;
    }
    /**
     * <code>.NullableBoolean criticalityIndicator = 3;</code>
     */
    public final void mergeCriticalityIndicator2(NullableBoolean value) {
        value.getClass();
        if (criticalityIndicator_ != null &&
                criticalityIndicator_ != NullableBoolean.getDefaultInstance()) {
            criticalityIndicator_ =
                    NullableBoolean.newBuilder(criticalityIndicator_).mergeFrom(value).buildPartial();
        } else {
            criticalityIndicator_ = value;
        }
    }
    public final void clearCriticalityIndicator2() {  criticalityIndicator_ = null;
    }

    public static final int DATA_FIELD_NUMBER = 4;
    private NullableProtoMessageExtensionData data_;
    /**
     * <pre>
     * The extension data.
     * </pre>
     *
     * <code>.NullableProtoMessageExtensionData data = 4;</code>
     */
    @Override
    public boolean hasData() {
        return data_ != null;
    }
    /**
     * <pre>
     * The extension data.
     * </pre>
     *
     * <code>.NullableProtoMessageExtensionData data = 4;</code>
     */
    @Override
    public NullableProtoMessageExtensionData getData() {
        return data_ == null ? NullableProtoMessageExtensionData.getDefaultInstance() : data_;
    }
    /**
     * <pre>
     * The extension data.
     * </pre>
     *
     * <code>.NullableProtoMessageExtensionData data = 4;</code>
     */
    public final void setData6(NullableProtoMessageExtensionData value) {
        value.getClass();

        data_ = value;
    }
    /**
     * <pre>
     * The extension data.
     * </pre>
     *
     * <code>.NullableProtoMessageExtensionData data = 4;</code>
     */
    public final void mergeData4(NullableProtoMessageExtensionData value) {
        value.getClass();
        if (data_ != null &&
                data_ != NullableProtoMessageExtensionData.getDefaultInstance()) {
            data_ =
                    NullableProtoMessageExtensionData.newBuilder(data_).mergeFrom(value).buildPartial();
        } else {
            data_ = value;
        }
    }
    public final void clearData6() {  data_ = null;
    }

    private NullableString name_;
    /**
     * <code>.NullableString name = 2;</code>
     */
    @Override
    public boolean hasName() {
        return name_ != null;
    }
    /**
     * <code>.NullableString name = 2;</code>
     */
    @Override
    public NullableString getName() {
        return name_ == null ? NullableString.getDefaultInstance() : name_;
    }
    /**
     * <code>.NullableString name = 2;</code>
     */
    public final void setName2(NullableString value) {
        value.getClass();

        name_ = value;
    }
    /**
     * <code>.NullableString name = 2;</code>
     */
    public final void mergeName2(NullableString value) {
        value.getClass();
        if (name_ != null &&
                name_ != NullableString.getDefaultInstance()) {
            name_ =
                    NullableString.newBuilder(name_).mergeFrom(value).buildPartial();
        } else {
            name_ = value;
        }
    }
    public final void clearName2() {  name_ = null;
    }

    public static final int ID_FIELD_NUMBER = 1;
    public static ProtoMessageExtension parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProtoMessageExtension parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProtoMessageExtension parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProtoMessageExtension parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ProtoMessageExtension parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoMessageExtension parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ProtoMessageExtension parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoMessageExtension parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ProtoMessageExtension parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static ProtoMessageExtension parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ProtoMessageExtension parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static ProtoMessageExtension parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Creates a Builder for a given message.
     */
    public static Builder newBuilder(ProtoMessageExtension from) {
        return DEFAULT_INSTANCE.createBuilder(from);
    }

    /**
     * Creates a new builder.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Protobuf type {@code ProtoMessageExtension}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ProtoMessageExtension, Builder> implements
            ProtoMessageExtensionOrBuilder {
        // Construct using ProtoMessageExtension.newBuilder()
        public Builder() {
            super(ProtoMessageExtension.defaultInstance());
        }

        /**
         * <code>.NullableString id = 1;</code>
         */
        @Override
        public boolean hasId() {
            return instance.hasId();
        }
        /**
         * <code>.NullableString id = 1;</code>
         */
        @Override
        public NullableString getId() {
            return instance.getId();
        }
        /**
         * <code>.NullableString id = 1;</code>
         */
        public Builder setId(NullableString value) {
            copyOnWrite();
            instance.setId2(value);
            return this;
        }
        /**
         * <code>.NullableString id = 1;</code>
         */
        public Builder setId(
                NullableString.Builder builderForValue) {
            copyOnWrite();
            instance.setId2(builderForValue.build());
            return this;
        }
        /**
         * <code>.NullableString id = 1;</code>
         */
        public Builder mergeId(NullableString value) {
            copyOnWrite();
            instance.mergeId2(value);
            return this;
        }
        /**
         * <code>.NullableString id = 1;</code>
         */
        public Builder clearId() {
            copyOnWrite();
            instance.clearId2();
            return this;
        }

        /**
         * <code>.NullableBoolean criticalityIndicator = 3;</code>
         */
        @Override
        public boolean hasCriticalityIndicator() {
            return instance.hasCriticalityIndicator();
        }
        /**
         * <code>.NullableBoolean criticalityIndicator = 3;</code>
         */
        @Override
        public NullableBoolean getCriticalityIndicator() {
            return instance.getCriticalityIndicator();
        }
        /**
         * <code>.NullableBoolean criticalityIndicator = 3;</code>
         */
        public Builder setCriticalityIndicator(NullableBoolean value) {
            copyOnWrite();
            instance.setCriticalityIndicator2(value);
            return this;
        }
        /**
         * <code>.NullableBoolean criticalityIndicator = 3;</code>
         */
        public Builder setCriticalityIndicator(
                NullableBoolean.Builder builderForValue) {
            copyOnWrite();
            instance.setCriticalityIndicator2(builderForValue.build());
            return this;
        }
        /**
         * <code>.NullableBoolean criticalityIndicator = 3;</code>
         */
        public Builder mergeCriticalityIndicator(NullableBoolean value) {
            copyOnWrite();
            instance.mergeCriticalityIndicator2(value);
            return this;
        }
        /**
         * <code>.NullableBoolean criticalityIndicator = 3;</code>
         */
        public Builder clearCriticalityIndicator() {
            copyOnWrite();
            instance.clearCriticalityIndicator2();
            return this;
        }

        /**
         * <pre>
         * The extension data.
         * </pre>
         *
         * <code>.NullableProtoMessageExtensionData data = 4;</code>
         */
        @Override
        public boolean hasData() {
            return instance.hasData();
        }
        /**
         * <pre>
         * The extension data.
         * </pre>
         *
         * <code>.NullableProtoMessageExtensionData data = 4;</code>
         */
        @Override
        public NullableProtoMessageExtensionData getData() {
            return instance.getData();
        }
        /**
         * <pre>
         * The extension data.
         * </pre>
         *
         * <code>.NullableProtoMessageExtensionData data = 4;</code>
         */
        public Builder setData(NullableProtoMessageExtensionData value) {
            copyOnWrite();
            instance.setData6(value);
            return this;
        }
        /**
         * <pre>
         * The extension data.
         * </pre>
         *
         * <code>.NullableProtoMessageExtensionData data = 4;</code>
         */
        public Builder setData(
                NullableProtoMessageExtensionData.Builder builderForValue) {
            copyOnWrite();
            instance.setData6(builderForValue.build());
            return this;
        }
        /**
         * <pre>
         * The extension data.
         * </pre>
         *
         * <code>.NullableProtoMessageExtensionData data = 4;</code>
         */
        public Builder mergeData(NullableProtoMessageExtensionData value) {
            copyOnWrite();
            instance.mergeData4(value);
            return this;
        }
        /**
         * <pre>
         * The extension data.
         * </pre>
         *
         * <code>.NullableProtoMessageExtensionData data = 4;</code>
         */
        public Builder clearData() {
            copyOnWrite();
            instance.clearData6();
            return this;
        }

        /**
         * <code>.NullableString name = 2;</code>
         */
        @Override
        public boolean hasName() {
            return instance.hasName();
        }
        /**
         * <code>.NullableString name = 2;</code>
         */
        @Override
        public NullableString getName() {
            return instance.getName();
        }
        /**
         * <code>.NullableString name = 2;</code>
         */
        public Builder setName(NullableString value) {
            copyOnWrite();
            instance.setName2(value);
            return this;
        }
        /**
         * <code>.NullableString name = 2;</code>
         */
        public Builder setName(
                NullableString.Builder builderForValue) {
            copyOnWrite();
            instance.setName2(builderForValue.build());
            return this;
        }
        /**
         * <code>.NullableString name = 2;</code>
         */
        public Builder mergeName(NullableString value) {
            copyOnWrite();
            instance.mergeName2(value);
            return this;
        }
        /**
         * <code>.NullableString name = 2;</code>
         */
        public Builder clearName() {
            copyOnWrite();
            instance.clearName2();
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
                return new ProtoMessageExtension();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "id_",
                        "name_",
                        "criticalityIndicator_",
                        "data_",
                };
                String info =
                        "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\t\u0002\t" +
                                "\u0003\t\u0004\t";
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<ProtoMessageExtension> parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoMessageExtension.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER =
                                    parser = new GeneratedMessageLite.DefaultInstanceBasedParser<ProtoMessageExtension>(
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

    private static volatile Parser<ProtoMessageExtension> PARSER;

    public static Parser<ProtoMessageExtension> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

}
