/*
 * Keeps the last known screen orientation and tells the listener only when a configuration-changed
 * broadcast brings a different one. The constructor reads the Builder's three fields once, takes
 * the first reading and then registers through the builder's filter factory, so all three must be
 * set beforehand.
 */
package com.salesforce.android.service.common.utilities.internal.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import orientation.Orientation;
import tracking.IntentFilterFactory;

/**
 * Follows the screen's orientation (the configuration-changed broadcast) and tells its listener each turn.
 */
public class OrientationTracker extends BroadcastReceiver {
    public final Context context;
    private final Listener mListener;
    private Orientation mOrientation;

    public OrientationTracker(Builder builder) {
        context = builder.context;
        mListener = builder.listener;
        mOrientation = current();
        context.registerReceiver(this, builder.intentFilterFactory.create(Intent.ACTION_CONFIGURATION_CHANGED));
    }

    private Orientation current() {
        // Any value other than landscape, including an undefined orientation, counts as portrait.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? Orientation.LANDSCAPE : Orientation.PORTRAIT;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Orientation orientation = current();
        // Other configuration changes, such as a locale change, leave the orientation equal and
        // are not reported.
        if (orientation != mOrientation) {
            mOrientation = orientation;
            mListener.onOrientationChange(orientation);
        }
    }

    public interface Listener {
        void onOrientationChange(Orientation orientation);
    }

    public static class Builder {
        public Context context;
        public Listener listener;
        public IntentFilterFactory intentFilterFactory;
    }
}
