package analytics;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import serviceanalytics.ServiceAnalyticsListener;

/**
 * The SDK's analytics listeners; an event emitted goes to each of them.
 */
public final class AnalyticsRegistry {
    public static final Set<ServiceAnalyticsListener> listeners = new CopyOnWriteArraySet<>();

    private AnalyticsRegistry() {
    }

    public static void emit(String tag, Map<String, Object> data) {
        for (ServiceAnalyticsListener listener : listeners) {
            listener.onServiceAnalyticsEvent(tag, data);
        }
    }
}
