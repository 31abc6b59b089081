/*
 * minimize() raises a flag and registers this object with the tracker. From then on, each resumed
 * activity that is not finishing has the previous overlay detached and gets a fresh FrameLayout,
 * which the listener fills and which is added to the activity's content. The single attached view
 * is kept in mView, and destroy() undoes all three steps, while maximize() only forwards to the
 * listener.
 */
package minimizer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import tracking.ActivityTracker;

/**
 * Shows a small view over the app's activities while a UI is minimised: once minimise() is called, each
 * activity that resumes gets the view (its content filled by the listener); a tap on it maximises.
 */
public class Minimizer implements ActivityTracker.LifecycleListener {
    private final ActivityTracker mTracker;
    private final MinimizeListener mListener;
    /**
     * Set by minimize() and cleared only by destroy(); maximize() leaves it set, so overlays keep
     * appearing on resume until destroy() is called.
     */
    private boolean mMinimized;
    private ViewGroup mView;

    Minimizer(MinimizerBuilder builder) {
        mTracker = builder.tracker;
        mListener = builder.listener;
    }

    public boolean isMinimized() {
        return mMinimized;
    }

    public void minimize() {
        mMinimized = true;
        mTracker.lifecycleListeners.add(this);
        mListener.onMinimize();
    }

    public void maximize(Context context) {
        mListener.onMaximize(context);
    }

    /** Takes the minimised view away and stops following the activities. */
    public void destroy() {
        mMinimized = false;
        mTracker.lifecycleListeners.remove(this);
        removeView();
    }

    private void removeView() {
        // mView is null before the first resume and after destroy(), and the parent check skips a
        // view that is no longer attached anywhere.
        if (mView != null && mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        mView = null;
    }

    @Override
    public void onActivityResume(final Activity activity) {
        // A finishing activity gets no overlay, and the one left in the previous activity stays
        // where it is.
        if (!mMinimized || activity.isFinishing()) {
            return;
        }
        // Detaching first means at most one activity holds the overlay: going from activity A to B
        // removes A's view before B's is added.
        removeView();
        FrameLayout container = new FrameLayout(activity);
        mListener.onCreate(container, activity);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                maximize(activity);
            }
        });
        // Added last to the content root at wrap-content size, so it is drawn over the activity's
        // own views.
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mView = container;
    }

    @Override
    public void onActivityPause(Activity activity) {
    }

    public static class MinimizerBuilder {
        ActivityTracker tracker;
        MinimizeListener listener;

        public MinimizerBuilder withTracker(ActivityTracker tracker) {
            this.tracker = tracker;
            return this;
        }

        public MinimizerBuilder withListener(MinimizeListener listener) {
            this.listener = listener;
            return this;
        }

        public Minimizer build() {
            return new Minimizer(this);
        }
    }
}
