/*
 * Maps UI types to the two-digit codes 01 through 07, plus GENERIC with XXXXX; getCode and
 * getValue return the same stored string for every constant.
 */
package app.challenge2;

import app.text.label.ValueProvider;

public enum UiType implements ValueProvider {
    TEXT("01"),
    SINGLE_SELECT("02"),
    MULTI_SELECT("03"),
    OOB("04"),
    HTML("05"),
    HTML_OOB("06"),
    INFORMATION("07"),
    //additional type
    GENERIC("XXXXX");

    private final String value;

    UiType(String value) {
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
