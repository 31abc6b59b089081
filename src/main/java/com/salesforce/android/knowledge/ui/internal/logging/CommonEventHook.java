package com.salesforce.android.knowledge.ui.internal.logging;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tracking.BackgroundTracker;
import tracking.IntentFilterFactory;

import com.salesforce.android.service.common.utilities.internal.connectivity.ConnectivityState;
import com.salesforce.android.service.common.utilities.internal.connectivity.ConnectivityTracker;
import com.salesforce.android.service.common.utilities.internal.device.OrientationTracker;

import connection.ConnectionInfo;

import orientation.Orientation;

import util.PatternHolder;

import java.util.Objects;
import java.util.regex.Pattern;

import events.BackgroundEvent;
import events.ConnectivityEvent;
import events.LogEvent;
import events.OrientationEvent;

import tracking.ActivityTracker;

/**
 * Registers for common state changes such as orientation changes,
 * connectivity changes and foreground / background state changes.
 */
class CommonEventHook implements BackgroundTracker.Listener, ConnectivityTracker.Listener, OrientationTracker.Listener {

    /**
     * Listens for the common events hooked through this class.
     */
    public interface Listener {
        void onCommonLogEvent(@NonNull final LogEvent logEvent);
    }

    @NonNull private final BackgroundTracker mBackgroundTracker;
    /**
     * Stamped on every event this hook emits, so they can be grouped with the logger's other
     * events.
     */
    @NonNull private final String mCorrelationId;
    @Nullable private Listener mListener;
    @Nullable private OrientationTracker mOrientationTracker;
    @Nullable private ConnectivityTracker mConnectivityTracker;

    public CommonEventHook(@NonNull final BackgroundTracker tracker, @NonNull final String correlationId) {
        mBackgroundTracker = tracker;
        mCorrelationId = correlationId;
    }

    /**
     * Creates an instance of this class for the given correlation id.
     *
     * @param activityTracker the activity tracker to bind to for tracking background state.
     * @param correlationId The correlation id attached to each event.
     * @return The created instance.
     */
    @NonNull
    public static CommonEventHook create(@NonNull final ActivityTracker activityTracker, @NonNull final String correlationId) {
        BackgroundTracker backgroundTracker = new BackgroundTracker(activityTracker, new Handler(Looper.getMainLooper()));
        return new CommonEventHook(backgroundTracker, correlationId);
    }

    /**
     * Attaches a listener to the Common Event hook.
     * This listener will be notified of events hooked to this class.
     *
     * @param listener the listener to attach.
     */
    public void setListener(@Nullable final Listener listener) {
        mListener = listener;
    }

    /**
     * Starts interacting with the Orientation, Connectivity and Background trackers.
     */
    public void start(@NonNull final Context context) {
        // Builder defaults are filled in by hand. A missing intent filter factory gets a new one,
        // and a null context fails here with NullPointerException before any receiver is set up.
        OrientationTracker.Builder orientationTrackerBuilder = new OrientationTracker.Builder();
        orientationTrackerBuilder.context = context;
        orientationTrackerBuilder.listener = this;
        Pattern pattern = PatternHolder.PATTERN;
        Objects.requireNonNull(context);
        Objects.requireNonNull(orientationTrackerBuilder.listener);
        if (orientationTrackerBuilder.intentFilterFactory == null) {
            orientationTrackerBuilder.intentFilterFactory = new IntentFilterFactory();
        }
        mOrientationTracker = new OrientationTracker(orientationTrackerBuilder);
        // This hook becomes the connectivity tracker's listener and receives
        // onConnectivityChanged.
        mConnectivityTracker = new ConnectivityTracker.Builder().build(context, this);
        mBackgroundTracker.listeners.add(this);

        // Take the current background state and follow the activity changes
        mBackgroundTracker.isBackground = mBackgroundTracker.activityTracker.currentActivity.get() == null;
        // isBackground is seeded from whether an activity is current, where none means background.
        // This happens before the tracker subscribes to activity and lifecycle changes, so later
        // changes start from the real state.
        ActivityTracker activityTracker = mBackgroundTracker.activityTracker;
        activityTracker.activityListeners.add(mBackgroundTracker);
        activityTracker.lifecycleListeners.add(mBackgroundTracker);
    }

    /**
     * Stops interacting with the Orientation, Connectivity and Background trackers.
     */
    public void stop() {
        // Stop reverses start. The background tracker is unsubscribed first. Each receiver is then
        // unregistered once and its field cleared, so a second stop skips it, as does a stop
        // without start.
        ActivityTracker activityTracker = mBackgroundTracker.activityTracker;
        activityTracker.activityListeners.remove(mBackgroundTracker);
        activityTracker.lifecycleListeners.remove(mBackgroundTracker);
        if (mOrientationTracker != null) {
            mOrientationTracker.context.unregisterReceiver(mOrientationTracker);
            mOrientationTracker = null;
        }
        if (mConnectivityTracker != null) {
            ConnectivityTracker.LOG.log(2, "Removing network connectivity broadcast receiver");
            mConnectivityTracker.context.unregisterReceiver(mConnectivityTracker);
            mConnectivityTracker = null;
        }
    }

    /**
     * Notifies the listener of the event, if a listener is set.
     * @param event the event to notify the listener of.
     */
    private void emit(@NonNull final LogEvent event) {
        // Events raised with no listener are dropped, not queued.
        if (mListener != null) {
            mListener.onCommonLogEvent(event);
        }
    }

    @Override
    public void onBackgroundChange(boolean isBackground) {
        emit(new BackgroundEvent(mCorrelationId, isBackground));
    }

    @Override
    public void onOrientationChange(@NonNull final Orientation orientation) {
        emit(new OrientationEvent(mCorrelationId, orientation));
    }

    @Override
    public void onConnectivityChanged(@NonNull ConnectivityState state, @NonNull ConnectionInfo previousConnectionInfo, @NonNull ConnectionInfo currentConnectionInfo) {
        // Only the status name and the current connection type name are sent. The previous and
        // current ConnectionInfo arguments are not used.
        String stateString = state.status.name();
        String connectionInfoString = state.connection.typeName();
        emit(new ConnectivityEvent(mCorrelationId, stateString, connectionInfoString));
    }
}
