/*
 * Holds one upload's events in its own list, copied from the given one when built.
 */
package batch;

import java.util.ArrayList;
import java.util.List;

import events.LogEvent;

/** The events one upload sends. */
public class BatchedEvents {
    public final List<LogEvent> events;

    public BatchedEvents(List<LogEvent> events) {
        this.events = new ArrayList<>(events);
    }
}
