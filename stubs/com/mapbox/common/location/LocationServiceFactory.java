// Stand-in for Mapbox Common (com.mapbox.common:common, not served by Maven Central): called members only.
package com.mapbox.common.location;

public final class LocationServiceFactory {
    private static LocationService service;

    private LocationServiceFactory() {
    }

    public static synchronized LocationService getOrCreate() {
        if (service == null) {
            service = new LocationService();
        }
        return service;
    }
}
