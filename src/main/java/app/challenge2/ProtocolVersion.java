/*
 * Maps protocol versions to the dotted strings 2.2.0 and 2.3.1, plus GENERIC with XXXXX; getCode
 * and getValue return the same string.
 */
package app.challenge2;

import app.text.label.ValueProvider;

public enum ProtocolVersion implements ValueProvider {
    V_220("2.2.0"),
    V_231("2.3.1"),
    GENERIC("XXXXX");

    /**
     * Shared instance of the nested Companion class, which declares no members.
     */
    public static final Companion Companion = new Companion();
    private final String value;

    ProtocolVersion(String value) {
        this.value = value;
    }

    public String getCode() {
        return value;
    }

    @Override
    public String getValue() {
        return value;
    }

    public static final class Companion {
    }
}
