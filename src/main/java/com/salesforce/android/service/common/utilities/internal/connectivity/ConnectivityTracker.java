/*
 * Keeps the latest ConnectionInfo reading of the active network and refreshes it on each
 * connectivity broadcast, so isConnected answers from that stored value. Builder.build logs and
 * then constructs, and the constructor registers the tracker with the given context as soon as it
 * has the first reading. Each broadcast hands the listener a ConnectivityState plus the previous
 * and new readings.
 */
package com.salesforce.android.service.common.utilities.internal.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import connection.ConnectionInfo;
import ff.Logger;
import ff.LoggerFactory;

/**
 * Follows the network connection (the connectivity broadcast) and tells its listener each change.
 */
public class ConnectivityTracker extends BroadcastReceiver {
    public static final Logger LOG = LoggerFactory.getLogger(ConnectivityTracker.class);

    public final Context context;
    private final Listener mListener;
    private ConnectionInfo mConnectionInfo;

    ConnectivityTracker(Context context, Listener listener) {
        this.context = context;
        mListener = listener;
        // Set before registering, so onReceive always has a previous reading to pass on.
        mConnectionInfo = current();
        context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private ConnectionInfo current() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager passes null, which ConnectionInfo.from turns into a disconnected
        // reading of type NONE.
        return ConnectionInfo.from(manager == null ? null : manager.getActiveNetworkInfo());
    }

    public boolean isConnected() {
        return mConnectionInfo.connected;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectionInfo previous = mConnectionInfo;
        mConnectionInfo = current();
        // Called on every broadcast, even when the new reading equals the previous one.
        mListener.onConnectivityChanged(new ConnectivityState(mConnectionInfo), previous, mConnectionInfo);
    }

    public interface Listener {
        void onConnectivityChanged(ConnectivityState state, ConnectionInfo previousConnectionInfo,
                                   ConnectionInfo currentConnectionInfo);
    }

    public static class Builder {
        public ConnectivityTracker build(Context context, Listener listener) {
            LOG.log(2, "Adding network connectivity broadcast receiver");
            return new ConnectivityTracker(context, listener);
        }
    }
}
