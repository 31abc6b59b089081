package com.drabevia.android.taximagic.rc.service;

/**
 * This abstract class relieves the need to handle getting the lat/lon values separately.
 */
public abstract class LocationServerCommand extends ServerCommand {
    protected Double latitude;
    protected Double longitude;

    public final Double getLatitude() {
        return latitude;
    }

    public final void setLatitude(
            Double latitude) {
        this.latitude = latitude;
    }

    public final Double getLongitude() {
        return longitude;
    }

    public final void setLongitude(
            Double longitude) {
        this.longitude = longitude;
    }
}
