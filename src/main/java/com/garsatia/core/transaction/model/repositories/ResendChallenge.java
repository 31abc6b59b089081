/*
 * Maps the resend choice to a one-letter code, Y to resend and N not to, plus a GENERIC
 * placeholder entry; getValue returns the code.
 */
package com.garsatia.core.transaction.model.repositories;

import com.garsatia.threeDS2.main.common.utils.enums.ValuedEnumContract;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ResendChallenge implements ValuedEnumContract<String> {
    RESEND("Y"),
    DONT_RESEND("N"),
    GENERIC("XXXXX");

    /**
     * Fixed at class load in declaration order and returned by getEntries.
     */
    private static final EnumEntries<ResendChallenge> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    private ResendChallenge(String value) {
        this.value = value;
    }

    public static EnumEntries<ResendChallenge> getEntries() {
        return $ENTRIES;
    }

    @Override // com.garsatia.threeDS2.main.common.utils.enums.ValuedEnumContract
    public String getValue() {
        return this.value;
    }
}
