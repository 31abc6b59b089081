/*
 * Associates each window size code with a width and a height. getValue returns the code, while
 * getWidth and getHeight return the dimensions.
 */
package com.garsatia.core.transaction.model.repositories;

import com.garsatia.threeDS2.main.common.utils.enums.ValuedEnumContract;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WindowScreenSize implements ValuedEnumContract<String> {
    SMALL("01", 250, 400),
    AVERAGE("02", 390, 400),
    LARGE("03", 500, 600),
    BIG("04", 600, 400),
    /**
     * FULL_SCREEN and GENERIC both hold 0 for width and height, so their dimensions carry no size.
     */
    FULL_SCREEN("05", 0, 0),
    GENERIC("XXXXX", 0, 0);

    private static final EnumEntries<WindowScreenSize> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final long height;
    private final long width;
    private final String value;

    /**
     * Arguments come as width then height, so SMALL is 250 wide and 400 high, even though the
     * fields declare height first.
     */
    private WindowScreenSize(String value, long width, long height) {
        this.value = value;
        this.width = width;
        this.height = height;
    }

    public static EnumEntries<WindowScreenSize> getEntries() {
        return $ENTRIES;
    }

    public final long getHeight() {
        return this.height;
    }

    public final long getWidth() {
        return this.width;
    }

    @Override // com.garsatia.threeDS2.main.common.utils.enums.ValuedEnumContract
    public String getValue() {
        return this.value;
    }
}
