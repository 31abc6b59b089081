/*
 * Maps transaction status names to single-letter codes read through getValue. The eight named
 * statuses each use a distinct letter, and GENERIC carries a five-character code.
 */
package com.garsatia.core.transaction.model.repositories;

import com.garsatia.threeDS2.main.common.utils.enums.ValuedEnumContract;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TransStatus implements ValuedEnumContract<String> {
    Authenticated("Y"),
    NotAuthenticated("N"),
    TechnicalError("U"),
    AttemptNotAuthenticated("A"),
    ChallengeRequired("C"),
    Rejected("R"),
    ChallengeRequiredDecoupled("D"),
    InformationOnly("I"),
    GENERIC("XXXXX");

    /**
     * Cached at class load, so getEntries returns it without the array copy that each values()
     * call makes.
     */
    private static final EnumEntries<TransStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    private TransStatus(String value) {
        this.value = value;
    }

    public static EnumEntries<TransStatus> getEntries() {
        return $ENTRIES;
    }

    @Override // com.garsatia.threeDS2.main.common.utils.enums.ValuedEnumContract
    public String getValue() {
        return this.value;
    }
}
