/*
 * Runnable that passes its target to one of two static calls picked by kind: 0 casts it to
 * Function0 for AnimationThreadController.b, and any other value casts it to d_2 and calls d_2.b.
 */
package app.dispatch;

import com.mapbox.maps.threading.AnimationThreadController;

import kotlin.jvm.functions.Function0;

import s9.d_2;

public final class ReleaseDispatchRunnable implements Runnable {
    public final Object target;
    // Selects which action runs on the target.
    public final int kind;

    public ReleaseDispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A target that doesn't match its kind fails with ClassCastException only when run, not at
        // construction.
        switch (this.kind) {
            case 0:
                AnimationThreadController.b((Function0) this.target);
                return;
            default:
                d_2.b((d_2) this.target);
                return;
        }
    }
}
