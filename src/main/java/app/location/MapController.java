/*
 * Declares a map controller's contract. It covers lifecycle calls such as reset, refresh and
 * release; camera values like zoom, center, bearing and padding; view size; style setup; and one
 * listener. The interface itself sets no call order.
 */
package app.location;

import com.mapbox.bindgen.Value;
import com.mapbox.geojson.Point;
import com.mapbox.maps.MapboxStyleManager;
import com.mapbox.maps.Style;

/** Map controller operations. */
public interface MapController {

    void reset();

    boolean isEnabled();

    void setPadding(int orientation, float padding, Float bearing);

    void setZoom(double zoom);

    void setListener(ClearRideDataContinuation listener);

    void setSize(int width, int height);

    void setOptions(Value options);

    void setCenter(Point center);

    void setStyleUri(String uriString);

    void clear();

    void attachStyleManager(MapboxStyleManager styleManager);

    void applyStyle(Style style);

    void refresh();

    void setBearing(float bearing);

    void release();

}
