package com.garsatia.core.transaction.model.repositories;

import com.garsatia.threeDS2.main.common.utils.enums.ValuedEnumContract;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * The messageType of the challenge messages exchanged with the ACS: the request the SDK sends,
 * the response it receives, and the error message either side may send.
 */
public enum MessageType implements ValuedEnumContract<String> {
    CREQ("CReq"),
    CRES("CRes"),
    ERRO("Erro");

    private static final EnumEntries<MessageType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    private MessageType(String value) {
        this.value = value;
    }

    public static EnumEntries<MessageType> getEntries() {
        return $ENTRIES;
    }

    @Override // com.garsatia.threeDS2.main.common.utils.enums.ValuedEnumContract
    public String getValue() {
        return this.value;
    }
}
