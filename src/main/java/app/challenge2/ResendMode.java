/*
 * Maps resend choices to the one-letter codes Y and N, plus GENERIC with XXXXX; getCode and
 * getValue return the same string.
 */
package app.challenge2;

import app.text.label.ValueProvider;

public enum ResendMode implements ValueProvider {
    RESEND("Y"),
    DONT_RESEND("N"),
    GENERIC("XXXXX");

    private final String value;

    ResendMode(String value) {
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
