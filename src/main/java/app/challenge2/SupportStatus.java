/*
 * Maps support states to the two-digit codes 01, 02 and 03, plus GENERIC with XXXXX; getCode and
 * getValue return the same stored string.
 */
package app.challenge2;

import app.text.label.ValueProvider;

public enum SupportStatus implements ValueProvider {

    Supported("01"),
    NotSupportedByDevice("02"),
    NotSupportedByTheRequestor("03"),
    GENERIC("XXXXX");
    private final String value;

    SupportStatus(String state) {
        this.value = state;
    }

    public String getCode() {
        return value;
    }

    @Override
    public String getValue() {
        return value;
    }

}
