// Stand-in for Mapbox Common (com.mapbox.common:common, not served by Maven Central): called members only.
package com.mapbox.common.location;

import android.content.Context;

import com.mapbox.bindgen.Expected;
import com.mapbox.bindgen.ExpectedFactory;

/** Hands out the device location provider, which reads Android's LocationManager. */
public final class LocationService {
    private AndroidDeviceLocationProvider provider;

    LocationService() {
    }

    public synchronized Expected<LocationError, DeviceLocationProvider> getDeviceLocationProvider(Object request) {
        Context context = currentApplication();
        if (context == null) {
            return ExpectedFactory.createError(new LocationError("No application context"));
        }
        if (provider == null) {
            provider = new AndroidDeviceLocationProvider(context);
        }
        return ExpectedFactory.createValue(provider);
    }

    /** The running Application (the real SDK gets it from its start-up initializer). */
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }
}
