/*
 * Passes the Android activity lifecycle to four separate listener sets and keeps the most recently
 * created or resumed activity in currentActivity. No listener hears anything until
 * lifecycleCallbacks is registered with an Application. Each callback then walks its own set, so a
 * listener hears only the events of the interfaces it was added under. Stop and state-saving
 * events reach no one. Back presses do not come through the lifecycle at all: onBackPressed must
 * be called by hand, and it passes the press to backPressListeners.
 */
package tracking;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Follows the application's activities through its lifecycle callbacks and tells its listeners: created and
 * destroyed, started, resumed and paused, and the back key (told by the activity that takes it).
 */
public class ActivityTracker {
    /**
     * Copy-on-write sets: each loop below iterates a snapshot, so a listener may add or remove
     * listeners during dispatch without ConcurrentModificationException, and adding the same
     * listener twice keeps one entry.
     */
    public final Set<ActivityListener> activityListeners = new CopyOnWriteArraySet<>();
    public final Set<StartListener> startListeners = new CopyOnWriteArraySet<>();
    public final Set<BackPressListener> backPressListeners = new CopyOnWriteArraySet<>();
    public final Set<LifecycleListener> lifecycleListeners = new CopyOnWriteArraySet<>();
    public Application application;
    /**
     * Starts by wrapping null, so it holds no activity before the first create or resume.
     */
    public ActivityReference<Activity> currentActivity = new ActivityReference<>(null);

    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            currentActivity = new ActivityReference<>(activity);
            for (ActivityListener listener : activityListeners) {
                listener.onActivityCreate(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            for (StartListener listener : startListeners) {
                listener.onActivityStart(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Resume overwrites the reference too, so going back to an earlier activity makes that
            // one current again.
            currentActivity = new ActivityReference<>(activity);
            for (LifecycleListener listener : lifecycleListeners) {
                listener.onActivityResume(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            for (LifecycleListener listener : lifecycleListeners) {
                listener.onActivityPause(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Hands the destroyed activity to the reference rather than replacing the reference,
            // before the listeners hear of the destroy.
            currentActivity.release(activity);
            for (ActivityListener listener : activityListeners) {
                listener.onActivityDestroy(activity);
            }
        }
    };

    /** Tells the back-press listeners; the activity that took the back key calls it. */
    public void onBackPressed() {
        for (BackPressListener listener : backPressListeners) {
            listener.onBackPressed();
        }
    }

    public interface ActivityListener {
        void onActivityCreate(Activity activity);

        void onActivityDestroy(Activity activity);
    }

    public interface StartListener {
        void onActivityStart(Activity activity);
    }

    public interface BackPressListener {
        void onBackPressed();
    }

    public interface LifecycleListener {
        void onActivityResume(Activity activity);

        void onActivityPause(Activity activity);
    }
}
