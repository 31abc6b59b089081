// Stand-in for Mapbox Common (com.mapbox.common:common, not served by Maven Central): called members only.
package com.mapbox.common.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.mapbox.common.Cancelable;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Last known and updated locations from the platform's LocationManager (GPS, then network). */
@SuppressLint("MissingPermission")
final class AndroidDeviceLocationProvider implements DeviceLocationProvider {
    private final LocationManager locationManager;
    private final Map<LocationObserver, LocationListener> listeners = new HashMap<>();

    AndroidDeviceLocationProvider(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public Cancelable getLastLocation(GetLocationCallback callback) {
        final boolean[] cancelled = {false};
        android.location.Location best = null;
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                android.location.Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
        } catch (SecurityException | IllegalArgumentException e) {
            best = null;
        }
        if (!cancelled[0]) {
            callback.run(best != null ? Location.from(best) : null);
        }
        return () -> cancelled[0] = true;
    }

    @Override
    public synchronized void addLocationObserver(final LocationObserver observer) {
        if (listeners.containsKey(observer)) {
            return;
        }
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(android.location.Location location) {
                observer.onLocationUpdateReceived(Collections.singletonList(Location.from(location)));
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        listeners.put(observer, listener);
        try {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, listener, Looper.getMainLooper());
        } catch (SecurityException | IllegalArgumentException e) {
            listeners.remove(observer);
        }
    }

    @Override
    public synchronized void removeLocationObserver(LocationObserver observer) {
        LocationListener listener = listeners.remove(observer);
        if (listener != null) {
            locationManager.removeUpdates(listener);
        }
    }
}
