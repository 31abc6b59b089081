/*
 * Logs the battery level as a "battery" event; the int is stored under "level" as given, with no
 * range check here.
 */
package events;

import java.util.Map;

/** The battery level in percent. */
public class BatteryEvent extends LogEvent {
    private final int mLevel;

    public BatteryEvent(String correlationId, int level) {
        super(correlationId);
        mLevel = level;
    }

    @Override
    public String getType() {
        return "battery";
    }

    @Override
    public Map<String, Object> getData() {
        return data("level", mLevel);
    }
}
