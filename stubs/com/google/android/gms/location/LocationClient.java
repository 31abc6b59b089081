// Stand-in for the legacy Play Services location client (removed from play-services long ago; not in any served version), under the minified member names the code uses: called members only.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesClient;

/** Last known device location from the platform's LocationManager; a.c() connects, a() is getLastLocation. */
public class LocationClient {
    public final Connection a;
    private final LocationManager locationManager;

    public LocationClient(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks,
                          GooglePlayServicesClient.OnConnectionFailedListener failedListener) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        a = new Connection(callbacks);
    }

    /** The newest last-known fix of the GPS and network providers, or null. */
    @SuppressLint("MissingPermission")
    public Location a() {
        Location best = null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider: skip it
            }
        }
        return best;
    }

    public static final class Connection {
        private final GooglePlayServicesClient.ConnectionCallbacks callbacks;

        Connection(GooglePlayServicesClient.ConnectionCallbacks callbacks) {
            this.callbacks = callbacks;
        }

        /** Connects; the callbacks are told on the main thread. */
        public void c() {
            new Handler(Looper.getMainLooper()).post(callbacks::a);
        }
    }
}
