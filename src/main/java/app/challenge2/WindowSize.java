/*
 * Maps window sizes to the two-digit codes 01 through 05, plus GENERIC with XXXXX, and keeps a
 * width and height per constant; getCode and getValue return only the code.
 */
package app.challenge2;

import app.text.label.ValueProvider;

public enum WindowSize implements ValueProvider {
    SMALL("01", 250, 400), // Dimension 250 * 400
    AVERAGE("02", 390, 400), // Dimension 390 * 400
    LARGE("03", 500, 600), // Dimension 500 * 600
    BIG("04", 600, 400), // Dimension 600 * 400
    FULL_SCREEN("05", 0, 0),
    GENERIC("XXXXX", 0, 0);

    private final String value;
    /**
     * FULL_SCREEN and GENERIC pass 0 for both width and height instead of fixed dimensions.
     */
    private final long width;
    private final long height;

    WindowSize(String value, long width, long height) {
        this.value = value;
        this.width = width;
        this.height = height;
    }

    public String getCode() {
        return value;
    }

    @Override
    public String getValue() {
        return value;
    }

}
