/*
 * Pairs a no-data-entry flag with its string code. Unlike its sibling enums it implements no
 * interface, so the code is read through getChallengeNoEntry rather than getValue.
 */
package com.garsatia.core.transaction.model.repositories;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ChallengeNoEntry {
    NO_DATA_ENTRY("Y"),
    GENERIC("XXXXX");

    private static final EnumEntries<ChallengeNoEntry> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String _value;

    private ChallengeNoEntry(String value) {
        this._value = value;
    }

    public static EnumEntries<ChallengeNoEntry> getEntries() {
        return $ENTRIES;
    }

    public final String getChallengeNoEntry() {
        return this._value;
    }
}
