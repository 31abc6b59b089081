/*
 * Turns the pause and resume events it receives as a LifecycleListener into one background flag
 * with a grace period. A pause schedules mToBackground on the handler. A resume within the delay
 * cancels it and keeps the app in the foreground, so moving between activities is not reported.
 */
package tracking;

import android.app.Activity;
import android.os.Handler;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Tells its listeners when the app goes to the background (no activity resumed a moment after one paused) and
 * comes back.
 */
public class BackgroundTracker implements ActivityTracker.ActivityListener, ActivityTracker.LifecycleListener {
    /**
     * For example, a pause at 0 ms and the next resume at 200 ms: the post is removed and nothing
     * changes. If no resume comes by 500 ms, the flag flips to true.
     */
    private static final long BACKGROUND_DELAY_MS = 500;

    public final ActivityTracker activityTracker;
    public final Handler handler;
    public final Set<Listener> listeners = new CopyOnWriteArraySet<>();
    public boolean isBackground;

    private final Runnable mToBackground = new Runnable() {
        @Override
        public void run() {
            setBackground(true);
        }
    };

    public BackgroundTracker(ActivityTracker activityTracker, Handler handler) {
        this.activityTracker = activityTracker;
        this.handler = handler;
    }

    private void setBackground(boolean background) {
        // Listeners hear only real changes: repeated resumes while already in the foreground tell
        // no one.
        if (isBackground != background) {
            isBackground = background;
            for (Listener listener : listeners) {
                listener.onBackgroundChange(background);
            }
        }
    }

    @Override
    public void onActivityResume(Activity activity) {
        handler.removeCallbacks(mToBackground);
        setBackground(false);
    }

    @Override
    public void onActivityPause(Activity activity) {
        handler.postDelayed(mToBackground, BACKGROUND_DELAY_MS);
    }

    @Override
    public void onActivityCreate(Activity activity) {
    }

    @Override
    public void onActivityDestroy(Activity activity) {
    }

    public interface Listener {
        void onBackgroundChange(boolean isBackground);
    }
}
