package events;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One usage event for Live Agent logging: its type, the correlation id of the session that logged it, when,
 * and its data.
 */
public abstract class LogEvent {
    public final String correlationId;
    public final Date timestamp = new Date();

    protected LogEvent(String correlationId) {
        this.correlationId = correlationId;
    }

    public abstract String getType();

    public abstract Map<String, Object> getData();

    protected static Map<String, Object> data(Object... keyValues) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            data.put((String) keyValues[i], keyValues[i + 1]);
        }
        return data;
    }
}
