// Stand-in for Mapbox Common (com.mapbox.common:common, not served by Maven Central): called members only.
package com.mapbox.common.location;

import com.mapbox.common.Cancelable;

public interface LocationProvider {
    Cancelable getLastLocation(GetLocationCallback callback);

    void addLocationObserver(LocationObserver observer);

    void removeLocationObserver(LocationObserver observer);
}
