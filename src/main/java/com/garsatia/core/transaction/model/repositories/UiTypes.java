/*
 * Enumerates challenge screen UI types as two-digit string codes, from TEXT at 01 through HTML at
 * 05, plus GENERIC; the code is read through getValue.
 */
package com.garsatia.core.transaction.model.repositories;

import com.garsatia.threeDS2.main.common.utils.enums.ValuedEnumContract;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum UiTypes implements ValuedEnumContract<String> {
    TEXT("01"),
    SINGLE_SELECT("02"),
    MULTI_SELECT("03"),
    OOB("04"),
    HTML("05"),
    GENERIC("XXXXX");

    /**
     * Built once from values() in declaration order and returned by getEntries.
     */
    private static final EnumEntries<UiTypes> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    private UiTypes(String value) {
        this.value = value;
    }

    public static EnumEntries<UiTypes> getEntries() {
        return $ENTRIES;
    }

    @Override // com.garsatia.threeDS2.main.common.utils.enums.ValuedEnumContract
    public String getValue() {
        return this.value;
    }
}
