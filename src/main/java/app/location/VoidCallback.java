package app.location;

/** Callback interface for void events. */
public interface VoidCallback {
    void run();
}
