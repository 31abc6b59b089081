package app.location;

import com.mapbox.geojson.Point;

/** Minimal interface for handling a {@link Point}. */
public interface PointCallback {
    void onPoint(Point point);
}
