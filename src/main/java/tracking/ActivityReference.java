/*
 * The activity is held without being kept alive. Once it is collected, the reference reads as
 * empty, just as it does after clear. release lets a dying activity drop itself without clearing a
 * reference that now points to a newer one.
 */
package tracking;

import android.app.Activity;

import java.lang.ref.WeakReference;

import functional.Consumer;

/**
 * A weak reference to an activity; EMPTY references none.
 */
public class ActivityReference<T extends Activity> {
    public static final ActivityReference<?> EMPTY = new ActivityReference<>(null);

    /**
     * clear replaces this with a WeakReference to null, so the field itself is never null.
     */
    private WeakReference<T> mReference;

    public ActivityReference(T activity) {
        mReference = new WeakReference<>(activity);
    }

    public T get() {
        return mReference.get();
    }

    public boolean isEmpty() {
        return mReference.get() == null;
    }

    /**
     * Compares by identity. A null argument gives false even when the reference is empty.
     */
    public boolean isReferencing(Activity activity) {
        return activity != null && mReference.get() == activity;
    }

    public void ifPresent(Consumer<? super T> consumer) {
        // Read once into a local, so the activity cannot be collected between the null check and
        // the call.
        T activity = mReference.get();
        if (activity != null) {
            consumer.consume(activity);
        }
    }

    public void clear() {
        mReference = new WeakReference<>(null);
    }

    /** Clears the reference if it is to the given activity. */
    public void release(Activity activity) {
        if (isReferencing(activity)) {
            clear();
        }
    }
}
