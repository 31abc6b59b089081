package queue;

import java.util.ArrayList;
import java.util.List;

import events.LogEvent;

/** The events written and not yet sent, in order. */
public class MessageQueue {
    private final List<LogEvent> mEvents = new ArrayList<>();

    public synchronized void add(LogEvent event) {
        mEvents.add(event);
    }

    /** Takes all queued events out. */
    public synchronized List<LogEvent> drain() {
        List<LogEvent> events = new ArrayList<>(mEvents);
        mEvents.clear();
        return events;
    }

    public synchronized int size() {
        return mEvents.size();
    }
}
