/*
 * Maps completion types to the two-digit codes 01 and 02, plus GENERIC with XXXXX; getCode and
 * getValue return the same stored string.
 */
package app.challenge2;

import app.text.label.ValueProvider;

public enum CompletionType implements ValueProvider {
    CardHolderClicksButton("01"),
    AutomaticComplete("02"),
    GENERIC("XXXXX");

    private final String value;

    CompletionType(String value) {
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
