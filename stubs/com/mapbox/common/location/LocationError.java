// Stand-in for Mapbox Common (com.mapbox.common:common, not served by Maven Central): called members only.
package com.mapbox.common.location;

public final class LocationError {
    private final String message;

    public LocationError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
