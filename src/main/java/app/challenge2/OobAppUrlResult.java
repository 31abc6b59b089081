/*
 * Maps OpenOobAppUrlFailed to code 01 and GENERIC to XXXXX; getCode and getValue both return the
 * same stored string.
 */
package app.challenge2;

import app.text.label.ValueProvider;

public enum OobAppUrlResult implements ValueProvider {
    OpenOobAppUrlFailed("01"),
    GENERIC("XXXXX");

    private final String value;

    OobAppUrlResult(String value) {
        this.value = value;
    }

    public String getCode() {
        return value;
    }

    @Override
    public String getValue() {
        return value;
    }

}
