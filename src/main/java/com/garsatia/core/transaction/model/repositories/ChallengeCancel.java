/*
 * Enumerates challenge cancellation reasons, each carrying a two-digit string code that getValue
 * returns for the ValuedEnumContract interface.
 */
package com.garsatia.core.transaction.model.repositories;

import com.garsatia.threeDS2.main.common.utils.enums.ValuedEnumContract;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ChallengeCancel implements ValuedEnumContract<String> {
    CANCEL("01"),
    TIMEOUT("03"),
    ACS_CANCEL("04"),
    CHALLENGE_REQUEST_NOT_RECEIVED("05"),
    TRANSACTION_ERROR("06"),
    UNKNOWN("07"),
    SDK_TRANSACTION_TIMEOUT("08"),
    /**
     * GENERIC holds a five-character code, unlike the two-digit ones, and no entry uses "02".
     */
    GENERIC("XXXXX");

    /**
     * Built once from values() in declaration order and returned by getEntries.
     */
    private static final EnumEntries<ChallengeCancel> $ENTRIES = EnumEntriesKt.enumEntries(values());

    private final String value;

    private ChallengeCancel(String value) {
        this.value = value;
    }

    public static EnumEntries<ChallengeCancel> getEntries() {
        return $ENTRIES;
    }

    @Override // com.garsatia.threeDS2.main.common.utils.enums.ValuedEnumContract
    public String getValue() {
        return this.value;
    }
}
