/*
 * Read-only view shared by the UserPreference message and its builder, covering three
 * NullableString fields, each with a getter and a presence check.
 */
package com.garsatia.core.transaction.model;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface UserPreferenceOrBuilder extends MessageLiteOrBuilder {
    @Override // com.google.protobuf.MessageLiteOrBuilder
    MessageLite getDefaultInstanceForType();

    NullableString getAppUiModeJson();

    NullableString getChallengeParametersJson();

    NullableString getCresJson();

    /**
     * In UserPreference these are true only for a non-null field.
     */
    boolean hasAppUiModeJson();

    boolean hasChallengeParametersJson();

    boolean hasCresJson();

    @Override // com.google.protobuf.MessageLiteOrBuilder
    boolean isInitialized();
}
