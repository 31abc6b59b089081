/*
 * Logs a screen turn as an "orientation" event, storing the constant's name rather than the enum
 * itself.
 */
package events;

import java.util.Map;

import orientation.Orientation;

/** The screen turned. */
public class OrientationEvent extends LogEvent {
    private final Orientation mOrientation;

    public OrientationEvent(String correlationId, Orientation orientation) {
        super(correlationId);
        mOrientation = orientation;
    }

    @Override
    public String getType() {
        return "orientation";
    }

    @Override
    public Map<String, Object> getData() {
        // The orientation must not be null, since name() is read from it here.
        return data("orientation", mOrientation.name());
    }
}
