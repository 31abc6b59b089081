/*
 * Maps each constant to its wire string, Y for ADDITIONAL_CODE and XXXXX for GENERIC; getCode and
 * getValue return the same value.
 */
package app.challenge2;

import app.text.label.ValueProvider;

public enum AdditionalCodeIndicator implements ValueProvider {
    ADDITIONAL_CODE("Y"),
    GENERIC("XXXXX");

    private final String value;

    AdditionalCodeIndicator(String value) {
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
