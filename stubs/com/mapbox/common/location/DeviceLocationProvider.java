// Stand-in for Mapbox Common (com.mapbox.common:common, not served by Maven Central): called members only.
package com.mapbox.common.location;

public interface DeviceLocationProvider extends LocationProvider {
}
