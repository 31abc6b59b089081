/*
 * Maps failure reasons to two-digit codes 01 and 03 through 08, with no constant carrying 02, plus
 * GENERIC with XXXXX; getCode and getValue return the same stored string.
 */
package app.challenge2;

import app.text.label.ValueProvider;

public enum TransactionFailureReason implements ValueProvider {
    CANCEL("01"),
    TIMEOUT("03"),
    ACS_CANCEL("04"),
    CHALLENGE_REQUEST_NOT_RECEIVED("05"),
    TRANSACTION_ERROR("06"),
    UNKNOWN("07"),
    SDK_TRANSACTION_TIMEOUT("08"),
    GENERIC("XXXXX");

    private final String value;

    TransactionFailureReason(String value) {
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
