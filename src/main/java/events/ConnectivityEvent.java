/*
 * Logs a network change as a "connectivity" event whose data map holds the state and connection
 * type strings in that order; null values go into the map as they are.
 */
package events;

import java.util.Map;

/** The network connection changed: its state and type. */
public class ConnectivityEvent extends LogEvent {
    private final String mState;
    private final String mConnectionType;

    public ConnectivityEvent(String correlationId, String state, String connectionType) {
        super(correlationId);
        mState = state;
        mConnectionType = connectionType;
    }

    @Override
    public String getType() {
        return "connectivity";
    }

    @Override
    public Map<String, Object> getData() {
        return data("state", mState, "connectionType", mConnectionType);
    }
}
