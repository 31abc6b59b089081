/*
 * Merges the general, rotate, pinch and move gesture attach interfaces with b_2 into one type that
 * declares nothing of its own.
 */
package app.location;

import app.gestures.GesturesAttachable;
import app.gestures.MoveAttachable;
import app.gestures.PinchAttachable;
import app.gestures.RotateAttachable;
import com.mapbox.maps.plugin.locationcomponent.generated.b_2;

public interface MapListeners extends
    GesturesAttachable, RotateAttachable, PinchAttachable, MoveAttachable,
    b_2 {}
