/*
 * Lists message protocol versions as strings returned by getValue. Two entries hold dotted version
 * numbers, LATEST_SUPPORT holds a descriptive label and GENERIC holds a placeholder.
 */
package com.garsatia.core.transaction.model.repositories;

import com.garsatia.threeDS2.main.common.utils.enums.ValuedEnumContract;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MessageVersions implements ValuedEnumContract<String> {
    V_210("2.1.0"),
    V_220("2.2.0"),
    LATEST_SUPPORT("Latest Supported"),
    GENERIC("XXXXX");

    /**
     * Built once from values(), so getEntries lists the versions in declaration order, oldest
     * first.
     */
    private static final EnumEntries<MessageVersions> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    private MessageVersions(String value) {
        this.value = value;
    }

    public static EnumEntries<MessageVersions> getEntries() {
        return $ENTRIES;
    }

    @Override // com.garsatia.threeDS2.main.common.utils.enums.ValuedEnumContract
    public String getValue() {
        return this.value;
    }
}
