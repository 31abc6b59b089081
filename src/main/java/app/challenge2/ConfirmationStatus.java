/*
 * Maps confirmation states to the one-letter codes Y and N, plus GENERIC with XXXXX; getCode and
 * getValue return the same string.
 */
package app.challenge2;

import app.text.label.ValueProvider;

public enum ConfirmationStatus implements ValueProvider {
    CONFIRMED("Y"),
    NOT_CONFIRMED("N"),
    GENERIC("XXXXX");

    private final String value;

    ConfirmationStatus(String value) {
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
