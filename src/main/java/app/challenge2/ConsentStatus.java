/*
 * Maps consent states to the one-letter codes Y and N, plus GENERIC with XXXXX; getCode and
 * getValue return the same string.
 */
package app.challenge2;

import app.text.label.ValueProvider;

public enum ConsentStatus implements ValueProvider {
    CONSENT_GIVEN("Y"),
    CONSENT_NOT_GIVEN("N"),
    GENERIC("XXXXX");

    private final String value;

    ConsentStatus(String value) {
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
