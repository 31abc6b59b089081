// Stand-in for the legacy Play Services location client (removed from play-services long ago; not in any served version), under the minified member names the code uses: called members only.
package com.google.android.gms.common;

public interface GooglePlayServicesClient {
    /** a() = onConnected, d_() = onDisconnected. */
    interface ConnectionCallbacks {
        void a();

        void d_();
    }

    /** a(result) = onConnectionFailed. */
    interface OnConnectionFailedListener {
        void a(ConnectionResult result);
    }
}
