package app.location;

/** Minimal interface for handling a scalar (double) value. */
public interface ScalarCallback {
    void accept(double value);
}
