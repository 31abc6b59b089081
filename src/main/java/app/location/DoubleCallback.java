package app.location;

/** Minimal interface for handling double-precision values. */
public interface DoubleCallback {
    void accept(double value);
}
