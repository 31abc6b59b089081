package app.text;

/** Typeface style for font resolution. */
public enum FontStyle {

    /** Standard upright text. */
    Normal("normal"),

    /** Slanted variant. */
    Italic("italic"),

    /** Heavier weight emphasis. */
    Bold("bold");

    private final String value;

    FontStyle(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
