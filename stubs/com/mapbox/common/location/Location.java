// Stand-in for Mapbox Common (com.mapbox.common:common, not served by Maven Central): called members only.
package com.mapbox.common.location;

/** A device location fix. */
public final class Location {
    private final double latitude;
    private final double longitude;
    private final long timestamp;
    private final Double horizontalAccuracy;
    private final Double bearing;
    private final Double speed;

    public Location(double latitude, double longitude, long timestamp, Double horizontalAccuracy, Double bearing, Double speed) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.timestamp = timestamp;
        this.horizontalAccuracy = horizontalAccuracy;
        this.bearing = bearing;
        this.speed = speed;
    }

    static Location from(android.location.Location location) {
        return new Location(location.getLatitude(), location.getLongitude(), location.getTime(),
                location.hasAccuracy() ? (double) location.getAccuracy() : null,
                location.hasBearing() ? (double) location.getBearing() : null,
                location.hasSpeed() ? (double) location.getSpeed() : null);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Double getHorizontalAccuracy() {
        return horizontalAccuracy;
    }

    public Double getBearing() {
        return bearing;
    }

    public Double getSpeed() {
        return speed;
    }
}
