/*
 * Records whether a whitelisting data entry was confirmed, as Y or N, with a GENERIC placeholder
 * entry; getValue returns the letter.
 */
package com.garsatia.core.transaction.model.repositories;

import com.garsatia.threeDS2.main.common.utils.enums.ValuedEnumContract;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WhiteListingDataEntry implements ValuedEnumContract<String> {
    CONFIRMED("Y"),
    NOT_CONFIRMED("N"),
    GENERIC("XXXXX");

    /**
     * Created once from values(); getEntries returns this read-only list in declaration order.
     */
    private static final EnumEntries<WhiteListingDataEntry> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String value;

    private WhiteListingDataEntry(String value) {
        this.value = value;
    }

    public static EnumEntries<WhiteListingDataEntry> getEntries() {
        return $ENTRIES;
    }

    @Override // com.garsatia.threeDS2.main.common.utils.enums.ValuedEnumContract
    public String getValue() {
        return this.value;
    }
}
