package orientation;

/** The screen's orientation. */
public enum Orientation {
    PORTRAIT,
    LANDSCAPE
}
