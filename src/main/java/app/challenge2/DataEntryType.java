/*
 * Pairs NO_DATA_ENTRY with Y and GENERIC with XXXXX, read through getCode only.
 */
package app.challenge2;

public enum DataEntryType {
    NO_DATA_ENTRY("Y"),
    GENERIC("XXXXX");

    private final String _value;

    DataEntryType(String code) {
        _value = code;
    }

    public String getCode() {
        return _value;
    }

}
